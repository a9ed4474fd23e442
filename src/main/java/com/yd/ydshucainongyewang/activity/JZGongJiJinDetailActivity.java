/*
 * Looks up one gongjijin record by an identity id and a gongjijin id taken from the launching
 * intent, and shows its fields. onCreate sends the query (code 1) at once with progress shown. The
 * reply is handled as case 1 in myHandleMessage, which parses the first array element into a
 * GongjijinBean, fills the text views and then saves both ids to private preferences.
 */
package com.yd.ydshucainongyewang.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydshucainongyewang.R;
import com.yd.ydshucainongyewang.beans.GongjijinBean;
import com.yd.ydshucainongyewang.http.HttpInterface;
import com.yd.ydshucainongyewang.model.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JZGongJiJinDetailActivity extends BaseActivity implements
		View.OnClickListener {

	JZGongJiJinDetailActivity mActivity = null;

	TextView backBtn = null;
	TextView nameTxt = null;
	TextView indentityTxt = null;
	TextView monthMoneyTxt = null;
	TextView lastYearMoneyTxt = null;
	TextView currentYearMoneyTxt = null;
	TextView totalMoneyTxt = null;
	TextView ajustTimeTxt = null;

	String indentityId = null;
	String gongjijinId = null;

	SharedPreferences spf = null;
	String type = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = JZGongJiJinDetailActivity.this;
		// Private preferences file that receives the two ids, written only after a record has been
		// displayed.
		spf = getSharedPreferences("yd_04_chaxun", Context.MODE_PRIVATE);

		// The launching intent must carry extras; both ids are read as Strings under "indentity"
		// and "gongjijin".
		indentityId = this.getIntent().getExtras().getString("indentity");
		gongjijinId = this.getIntent().getExtras().getString("gongjijin");
		showProgress();
		// Request code 1 is the case handled in myHandleMessage. The reply writes into views that
		// initUI assigns.
		HttpInterface.yd_04_GONGJIJIN_SEARCH(mActivity, mHandler,
				1, 1, indentityId, gongjijinId);
	}

	@Override
	protected void initUI() {
		backBtn = (TextView) findViewById(R.id.back);
		nameTxt = (TextView) findViewById(R.id.name);
		indentityTxt = (TextView) findViewById(R.id.identity);
		monthMoneyTxt = (TextView) findViewById(R.id.month_money);
		lastYearMoneyTxt = (TextView) findViewById(R.id.last_year_money);
		currentYearMoneyTxt = (TextView) findViewById(R.id.current_year_money);
		totalMoneyTxt = (TextView) findViewById(R.id.total_money);
		ajustTimeTxt = (TextView) findViewById(R.id.ajust_time);

		backBtn.setOnClickListener(this);
	}

	@Override
	protected int getTitleType() {
		return 1;
	}

	@Override
	protected int getTitleLayout() {
		return 0;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_jz_gongjijin_detail;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String resp = msg.getData().getString("msg");
		// Only an exactly empty reply takes this branch: it closes progress and leaves the views
		// untouched.
		if (resp != null && resp.equals("")) {

			Toast.makeText(mActivity, resp, Toast.LENGTH_LONG).show();
			closeProgress();
		} else {
			// 解析返回的数据
			switch (msg.what) {

			case 1:
				try {
					JSONArray jsonArr = new JSONArray(resp);
					// An empty array leaves the views blank and saves nothing, but progress is
					// still closed below.
					if (jsonArr.length() > 0) {
						JSONObject json = jsonArr.getJSONObject(0);
						JsonObjectParse mJsonObjectParse = new JsonObjectParse(
								json.toString(), GongjijinBean.class);
						GongjijinBean gongjijinBean = (GongjijinBean) mJsonObjectParse
								.getObj();

						nameTxt.setText(gongjijinBean.getGong_username());
						indentityTxt.setText(gongjijinBean.getGong_sfz());
						monthMoneyTxt.setText(gongjijinBean.getGong_yue());
						lastYearMoneyTxt.setText(gongjijinBean.getGong_shangnian());
						currentYearMoneyTxt.setText(gongjijinBean.getGong_bennian());
						totalMoneyTxt.setText(gongjijinBean.getGong_zong());
						ajustTimeTxt.setText(gongjijinBean.getGong_time());
						
						// The ids are stored only after a successful display; commit writes
						// synchronously.
						SharedPreferences.Editor editor = spf.edit();
						editor.putString("gongjijin", gongjijinId);
						editor.putString("indentity", indentityId);
						editor.commit();
					}

					closeProgress();

				} catch (JSONException e) {
					// A malformed reply shows an error toast and closes the progress indicator.
					e.printStackTrace();
					makeToast("出错了!");
					closeProgress();
				}

				break;
			}

		}

	}

}

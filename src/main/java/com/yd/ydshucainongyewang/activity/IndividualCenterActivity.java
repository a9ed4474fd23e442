/*
 * Shows the signed-in user's profile, refreshes it from the server and runs a cash-withdrawal
 * flow. initUI wires the click targets and sends a login with the stored credentials. Each
 * HttpInterface call passes a number (1, 46, 61 or 64) that comes back as a case in
 * myHandleMessage. Case 1 parses a UserBean, stores it as the application's current bean, fills
 * the views and then queries withdrawal status (64). initPop collects Alipay details and either
 * sends the withdrawal (61) directly or first updates the profile (46), whose success sends 61. A
 * 61 reply triggers a fresh login, which repeats the 1 → 64 chain.
 */
package com.yd.ydshucainongyewang.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydshucainongyewang.R;
import com.yd.ydshucainongyewang.beans.UserBean;
import com.yd.ydshucainongyewang.http.HttpInterface;
import com.yd.ydshucainongyewang.model.BaseActivity;
import com.yd.ydshucainongyewang.model.YidongApplication;
import com.yd.ydshucainongyewang.tools.MyUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class IndividualCenterActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Assigned in onCreate and used as the Context for every Intent and HTTP call in this class.
	 */
	IndividualCenterActivity mActivity = null;
	/**
	 * Shared by every navigation branch in onClick; each branch overwrites it before starting an
	 * activity.
	 */
	Intent intent = null;
	LinearLayout checkOutTxt = null;
	LinearLayout orderLL = null;
	LinearLayout distributionLL = null;
	LinearLayout collectLL = null;
	LinearLayout qrcodeLL = null;
	LinearLayout passwordLL = null;

	LinearLayout rebateLL = null;
	TextView updatePword = null;
	RelativeLayout updateNickNameTxt = null;
	TextView headTitleTv = null;
	TextView nickNameTxt = null;
	TextView emailTxt = null;
	TextView telTxt = null;
	TextView bindTelTxt = null;
	private LinearLayout shoppcartLL;
	private TextView refesh;
	private TextView cashback;
	private LinearLayout ll_jifen;
	private LinearLayout ll_money;
	private TextView jifen;
	private TextView money;
	private TextView back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = IndividualCenterActivity.this;
	}

	@Override
	protected void initUI() {
		refesh = (TextView) findViewById(R.id.refesh);
		cashback = (TextView) findViewById(R.id.cashback);
		refesh.setOnClickListener(this);
		cashback.setOnClickListener(this);
		ll_jifen = (LinearLayout) findViewById(R.id.ll_jifen);
		ll_money = (LinearLayout) findViewById(R.id.ll_money);
		jifen = (TextView) findViewById(R.id.jifen);
		money = (TextView) findViewById(R.id.money);
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(this);
		headTitleTv = (TextView) findViewById(R.id.head_title);
		headTitleTv.setText("个人中心");
		updatePword = (TextView) findViewById(R.id.update_pw);
		checkOutTxt = (LinearLayout) findViewById(R.id.checkout);
		bindTelTxt = (TextView) findViewById(R.id.bind_tel);

		// The colour comes from an app-wide colour string; Color.parseColor throws
		// IllegalArgumentException if that string is not a valid colour.
		bindTelTxt.setBackgroundColor(Color.parseColor(YidongApplication.App.getColor()));
		
		updateNickNameTxt = (RelativeLayout) findViewById(R.id.update_nickname);

		nickNameTxt = (TextView) findViewById(R.id.nickname);
		emailTxt = (TextView) findViewById(R.id.email);
		telTxt = (TextView) findViewById(R.id.tel);
		shoppcartLL = (LinearLayout) findViewById(R.id.shoppcart_ll);

		updatePword.setOnClickListener(IndividualCenterActivity.this);
		checkOutTxt.setOnClickListener(IndividualCenterActivity.this);

		orderLL = (LinearLayout) findViewById(R.id.order_ll);
		orderLL.setOnClickListener(IndividualCenterActivity.this);

		collectLL = (LinearLayout) findViewById(R.id.collect_ll);
		collectLL.setOnClickListener(IndividualCenterActivity.this);

		distributionLL = (LinearLayout) findViewById(R.id.distribution_ll);

		rebateLL = (LinearLayout) findViewById(R.id.rebate_ll);
		rebateLL.setOnClickListener(IndividualCenterActivity.this);

		qrcodeLL = (LinearLayout) findViewById(R.id.qrcode_ll);
		qrcodeLL.setOnClickListener(this);
		
		passwordLL = (LinearLayout) findViewById(R.id.password_ll);
		passwordLL.setOnClickListener(this);

		// Only when the current bean's state is "0" does the label get a listener, so the bind_tel
		// case in onClick can fire only in that state; any other state shows a verified label and
		// no listener.
		if ("0".equals(YidongApplication.App.getCurrentBean()
				.getState())) {

			bindTelTxt.setText("绑定手机");
			bindTelTxt.setOnClickListener(this);
		} else {
			bindTelTxt.setText("已验证");
		}

		updateNickNameTxt.setOnClickListener(this);
		shoppcartLL.setOnClickListener(this);
		
		// Initial refresh of the profile; the reply is handled as case 1 in myHandleMessage.
		HttpInterface.login(mActivity, mHandler, 0, 1,
				YidongApplication.App.getUserName(),
				YidongApplication.App.getUserPassword()); 

	}

	/**
	 * 设置信息文字.
	 */
	private void setTextStr(UserBean usBean) {

		// A null bean changes nothing. Each field overwrites its view only when non-empty, so
		// empty fields keep whatever text the view already had. The true name is applied after the
		// user name, so when both are set the true name wins: username "abc" with truename "Li"
		// shows "Li".
		if (usBean != null) {

			if (usBean.getUsername() != null && usBean.getUsername().length() > 0) {
				nickNameTxt.setText(usBean.getUsername());
			} 
			if (usBean.getTruename() != null && usBean.getTruename().length() > 0) {
				nickNameTxt.setText(usBean.getTruename());
			}
			if (usBean.getEmail() != null && usBean.getEmail().length() > 0) {
				emailTxt.setText(usBean.getEmail());
			}
			if (usBean.getPhone() != null && usBean.getPhone().length() > 0) {
				telTxt.setText(usBean.getPhone());
			}
			
			
			// The rebate, points and money rows are only ever made visible here, when the style
			// flag equals "On"; nothing in this class hides them again.
			if(YidongApplication.App.getStyleBean().getFanli().equals("On")){
				rebateLL.setVisibility(View.VISIBLE);
				ll_jifen.setVisibility(View.VISIBLE);
				ll_money.setVisibility(View.VISIBLE);
				
				if(usBean.getPoint()!=null){
					jifen.setText(usBean.getPoint());
				}
				if(usBean.getMoney()!=null){
					// Wraps the raw amount, so "12.5" is shown as "￥12.5元".
					money.setText("￥"+usBean.getMoney()+"元");
				}
			}
		}

	}

	public void back(View v) {

		finish();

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
		return R.layout.activity_individual_center;
	}

	@Override
	public void onClick(View v) {
		// Dispatch is by view id. Most branches open another screen with the zoom transition and
		// keep this one on the back stack.
		switch (v.getId()) {

		case R.id.back:
			finish();
			break;
		case R.id.checkout:
			// Logging out clears the stored user bean and personal info first, so later screens
			// see no user. The login screen receives this class name under
			// "login_success_activity", and this screen then finishes.
			YidongApplication.App.setCurrentBean(null);
			YidongApplication.App.setPesernInfo(null);

			intent = new Intent(mActivity, LoginActivity.class);
			intent.putExtra("login_success_activity",
					IndividualCenterActivity.class.getName());
			startActivity(intent);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			finish();
			break;

		case R.id.order_ll:
			// 跳转页面
			String access_id=YidongApplication.App.getAccess_id();
			// When the stored access id equals the access_x string resource, OrderListManActivity
			// opens; any other value opens OrderListActivity.
			if(access_id.equals(getResources().getString(R.string.access_x))){
				intent = new Intent(mActivity, OrderListManActivity.class);
			}else{
				intent = new Intent(mActivity, OrderListActivity.class);
			}
			

			startActivity(intent);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			break;
		case R.id.collect_ll:
			// 跳转页面
			intent = new Intent(mActivity, CollectionActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			break;
		case R.id.rebate_ll:
			// 跳转页面
			intent = new Intent(mActivity, DescriptionActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			// Unlike the other navigation branches, this one also finishes the profile screen.
			this.finish();
			break;
		case R.id.bind_tel:
			// 跳转到绑定手机的界面
			intent = new Intent();
			// Sends the phone number currently displayed, which is whatever setTextStr last wrote
			// or the layout default.
			intent.putExtra("tel", telTxt.getText().toString().trim());
			intent.setClass(mActivity, BindTelActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			break;

		case R.id.update_nickname:
			intent = new Intent(mActivity, UpdateNickNameActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			break;

		case R.id.shoppcart_ll:
			//获取对应的购物车标识，并跳转到购物车页面获取购物车数据
			String cartKey = MyUtil.generateCarKey();
			
			// A new cart key from MyUtil.generateCarKey is created on each click and passed as the
			// "cartkey" extra.
			intent = new Intent(mActivity, ShoppingCarActivity.class);
			intent.putExtra("cartkey", cartKey);
			startActivity(intent);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			break;
			
		case R.id.password_ll:
			intent = new Intent(mActivity, UpdatePasswordActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			break;
			
		case R.id.refesh:
			// The progress indicator opened here is closed in myHandleMessage when the login reply
			// arrives.
			showProgress();
			HttpInterface.login(mActivity, mHandler, 0,
					1, YidongApplication.App.getUserName(),
					YidongApplication.App.getUserPassword());
			break;

		case R.id.cashback:
			initPop();
			break;
		}

	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String resp = msg.getData().getString("msg");
		// An empty reply shows a no-data toast. Every other reply closes progress before it is
		// dispatched, so the cases below that call showProgress reopen it.
		if (resp.equals("")) {
			makeToast("无任何数据");
			closeProgress();
		} else {
			closeProgress();
			switch (msg.what) {
			case 1:
				try {
					JSONObject json = new JSONObject(resp);
					// A "State" of "106" marks a failed refresh and leaves the switch early. A
					// reply without a State key is parsed as a user record.
					if (json.has("State")) {
						String state = json.getString("State");
						if (state.equals("106")) {
							makeToast("信息刷新失败");
							break;
						}
					}
					JsonObjectParse mJsonObjectParse = new JsonObjectParse(
							json.toString(), UserBean.class);
					UserBean usBean = (UserBean) mJsonObjectParse.getObj();
					YidongApplication.App.setCurrentBean(usBean);
					setTextStr(usBean);
					
					// Shows the withdrawal button for any positive balance. The status query sent
					// next can override this: with State "0", a balance of 50 hides the button and
					// a balance of 150 enables it as "立即提现".
					if(usBean.getMoney()!=null && usBean.getMoney().length()>0 && Double.valueOf(usBean.getMoney())>0){
						cashback.setVisibility(View.VISIBLE);
					}else {
						cashback.setVisibility(View.GONE);
					}
					
					HttpInterface.postCashPay(mActivity, mHandler, 1,
							64, "querying");
				} catch (JSONException e) {
					e.printStackTrace();
					makeToast("信息刷新失败");
				}

				break;
				
			case 46:
				try {
					JSONObject jsonObj = new JSONObject(resp);
					// State "0" means the Alipay details were saved, so the withdrawal request
					// (61) is sent next. Any other state stops the flow with a toast.
					if(jsonObj.getString("State").equals("0")){
						// 更新支付宝信息成功，可以发起提现了
						HttpInterface.postCashPay(mActivity, mHandler, 1,
								61, "paying");
						
					}else{
						makeToast("提现失败,更新支付宝信息有误");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
				
				
			case 61:
				try {
					JSONObject jsonobj = new JSONObject(resp);
					if(jsonobj.getString("State").equals("0")){
						makeToast("提交请求成功，请耐心等待商家返现^_^");
					}else if(jsonobj.getString("State").equals("302")){
						makeToast("正在处理中^_^...");
					}else {
						makeToast("提现失败-_-!!");
					}
					
					// Whatever the outcome, the profile is reloaded, which re-runs case 1 and then
					// the status query 64.
					showProgress();
					//刷新用户的信息
					HttpInterface.login(mActivity, mHandler, 0,
							1, YidongApplication.App.getUserName(),
							YidongApplication.App.getUserPassword());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				break;
				
			case 64:
				try {
					JSONObject jsonobj = new JSONObject(resp);
					// With State "0", the button is offered only if the stored balance is at least
					// 100. State "302" shows a disabled "processing" label. Any other state leaves
					// the visibility chosen in case 1.
					if(jsonobj.getString("State").equals("0")){
						String money = YidongApplication.App.getCurrentBean().getMoney();
						if(money!=null && money.length()>0 && Double.valueOf(money)>=100){
							cashback.setVisibility(View.VISIBLE);
							cashback.setText("立即提现");
							cashback.setEnabled(true);
						}else {
							cashback.setVisibility(View.GONE);
						}
					}else if (jsonobj.getString("State").equals("302")) {
						cashback.setVisibility(View.VISIBLE);
						cashback.setText("提现正在处理");
						cashback.setEnabled(false);
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				
				break;
			}
		}
	}
	
	
	/**
	 * Created lazily on the first initPop call and reused afterwards. The field lookups and
	 * listeners below are redone on every call.
	 */
	private View popView;
	private PopupWindow popupWindow;

	/**
	 * 弹出支付宝信息窗口，确认后发起提现.
	 */
	private void initPop() {
		if (popupWindow == null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			popView = inflater.inflate(R.layout.alipay_info, null);
			popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
		}
		final EditText alipayInfo = (EditText) popView.findViewById(R.id.alipayInfo);
		final EditText alipayName = (EditText) popView.findViewById(R.id.alipayName);
		TextView queding = (TextView) popView.findViewById(R.id.queding);
		TextView quxiao = (TextView) popView.findViewById(R.id.quxiao);
		
		// Prefills the form from the current bean, so the bean must already be loaded by a case 1
		// reply.
		alipayInfo.setText(YidongApplication.App.getCurrentBean().getAlipay());
		alipayName.setText(YidongApplication.App.getCurrentBean().getCard());
		
		queding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String info = alipayInfo.getText().toString();
				String name = alipayName.getText().toString();
				
				// Both fields must be non-empty; otherwise the popup stays open and a toast is
				// shown.
				if(info.length()!=0 && name.length()!=0){
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
					
					
					showProgress();
					//如果跟原来的支付宝信息一样，就直接发起提现请求
					if(info.equals(YidongApplication.App.getCurrentBean().getAlipay()) && name.equals(YidongApplication.App.getCurrentBean().getCard())){
						
						// Details identical to the stored ones skip the profile update and go
						// straight to the withdrawal request.
						HttpInterface.postCashPay(mActivity, mHandler, 1,
								61, "paying");
					}else {
						//更新支付宝信息，在发起提现请求。
						if(YidongApplication.App.getCurrentBean().getAddress()==null || YidongApplication.App.getCurrentBean().getAddress().equals("")){
							// A blank address in the shared current bean is replaced with a
							// placeholder before the profile update sends it.
							YidongApplication.App.getCurrentBean().setAddress("暂无地址");
						}
						// Sends the profile with the new Alipay details as request 46; case 46
						// then decides whether to withdraw.
						HttpInterface.modifyConsumerInfo(mActivity, mHandler, 0, 46, 
								YidongApplication.App.getCurrentBean().getUid()
								, YidongApplication.App.getCurrentBean().getUkey(), "", "", 
								YidongApplication.App.getCurrentBean().getTruename(), 
								YidongApplication.App.getCurrentBean().getGender()
								, YidongApplication.App.getCurrentBean().getAddress(), 
								YidongApplication.App.getCurrentBean().getPhone()
								, info, name);
						
					}
					
					
					
				}else {
					makeToast("支付宝账号或名称不能为空~");
				}
			}
		});
		quxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});
		
		// A background drawable is set so outside touches can dismiss the popup on older platform
		// versions.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Dims the activity window while the popup shows. The dismiss listener below restores
		// alpha 1 on every dismissal path: confirm, cancel or an outside touch.
		lp.alpha = 0.4F;
		getWindow().setAttributes(lp); 
		popupWindow.setOutsideTouchable(true);  
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 5, 15);
		popupWindow.update();
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
				lp.alpha = 1F;
				mActivity.getWindow().setAttributes(lp);
			}
		});
	}

}

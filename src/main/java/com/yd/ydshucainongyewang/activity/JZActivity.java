/*
 * Menu screen with five buttons, each opening its own section activity with the zoom transition.
 * The back control instead hands off to LoadingActivity.getIndex. All clicks route through the one
 * onClick, dispatched by view id.
 */
package com.yd.ydshucainongyewang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.yd.ydshucainongyewang.R;
import com.yd.ydshucainongyewang.model.BaseActivity;

public class JZActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Assigned in onCreate and passed as the Context for each Intent and for
	 * LoadingActivity.getIndex.
	 */
	JZActivity mActivity = null;
	Intent intent = null;
	
	Button zhengwuBtn = null;
	Button xinxiBtn = null;
	Button shenghuoBtn = null;
	Button luntanBtn = null;
	Button mapBtn = null;
	TextView backBtn = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = JZActivity.this;
	}
	@Override
	protected void initUI() {
		zhengwuBtn = (Button) findViewById(R.id.zhengwu);
		xinxiBtn = (Button) findViewById(R.id.xinxi);
		shenghuoBtn = (Button) findViewById(R.id.shenghuo);
		luntanBtn = (Button) findViewById(R.id.luntan);
		mapBtn = (Button) findViewById(R.id.map);
		
		// All five buttons share this activity as their listener, so a new button needs both a
		// listener here and a case in onClick.
		zhengwuBtn.setOnClickListener(JZActivity.this);
		xinxiBtn.setOnClickListener(JZActivity.this);
		shenghuoBtn.setOnClickListener(JZActivity.this);
		luntanBtn.setOnClickListener(JZActivity.this);
		mapBtn.setOnClickListener(JZActivity.this);
		
		backBtn = (TextView) findViewById(R.id.back);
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
		return R.layout.activity_jz;
	}
	
	@Override
	public void onClick(View v) {
		// Back does not call finish here; it delegates to LoadingActivity.getIndex with this
		// activity. Every other case pushes a new screen and leaves this one on the stack.
		switch (v.getId()) {
		//返回
		case R.id.back:
			//跳转主页
			LoadingActivity.getIndex(mActivity);
			break;
        //政务
		case R.id.zhengwu:
			intent = new Intent(mActivity, ZhengwuActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			break;
        //信息
		case R.id.xinxi:
			intent = new Intent(mActivity, XinxiIndexActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			break;
		//生活
		case R.id.shenghuo:
			intent = new Intent(mActivity, ShengHuoActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			break;
        //论坛
		case R.id.luntan:
			intent = new Intent(mActivity, ForumActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			break;
			
		case R.id.map:
			intent = new Intent(mActivity, JZMapActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			break;

		}
		
	}
	
}

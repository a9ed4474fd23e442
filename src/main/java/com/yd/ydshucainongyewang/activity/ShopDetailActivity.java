/*
 * Shows a filterable merchant list whose data comes from HTTP requests answered through mHandler,
 * with each reply dispatched in myHandleMessage by msg.what. onCreate asks for the category tree
 * (34), the province and city list (19) and a first merchant page (40). The two trees fill catBean
 * and arrs, and merchant replies are appended to mcAdapter.lmDatas. The sort and nearby tabs open
 * cached popups built from those trees, and each choice clears the list, relabels a tab and
 * requests a new page with a category, child title or province_city filter. A location listener
 * reverse-geocodes the device and saves city and province in the area preferences, which onCreate
 * reads into dwcity and provice.
 */
package com.yd.ydshucainongyewang.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydshucainongyewang.R;
import com.yd.ydshucainongyewang.adapter.CatRightAdapter;
import com.yd.ydshucainongyewang.adapter.LifeCatAdapter;
import com.yd.ydshucainongyewang.adapter.MerchantAdapter;
import com.yd.ydshucainongyewang.adapter.PopCityAdapter;
import com.yd.ydshucainongyewang.adapter.ProviceAdapter;
import com.yd.ydshucainongyewang.adapter.RegionListAdapter;
import com.yd.ydshucainongyewang.beans.AreaBean;
import com.yd.ydshucainongyewang.beans.CustomerNavigationBean;
import com.yd.ydshucainongyewang.beans.DiQuBean;
import com.yd.ydshucainongyewang.beans.LifeBean;
import com.yd.ydshucainongyewang.beans.LifeCatBean;
import com.yd.ydshucainongyewang.beans.LifeCatDetailBean;
import com.yd.ydshucainongyewang.beans.RegionBean;
import com.yd.ydshucainongyewang.http.HttpInterface;
import com.yd.ydshucainongyewang.model.BaseActivity;
import com.yd.ydshucainongyewang.model.YidongApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 界面 商家
 * */
public class ShopDetailActivity extends BaseActivity implements OnClickListener {

	/**
	 * Self reference that the inner listener classes use as Context and for window access.
	 */
	private ShopDetailActivity mActivity;
	private ListView listview;
	private TextView back, none, tv_nearby, tv_sort, tv_rank, tv_location;
	private LinearLayout nearby, sort, rank, location;
	private CatRightAdapter catRightAdapter;
	private ImageView search, iv_nearby;
	private View popView, citypopView, regionView, catView;
	private PopupWindow popupWindow, citypopupWindow;
	private ListView lv_left_cat, lv_right_cat, plistView, pcity;
	private LifeCatAdapter leftCatAdapter;
	/**
	 * Id of the chosen parent category: set to the first parent when the category popup is built,
	 * changed by left-list clicks, and sent as the category filter by RightCat and
	 * MySubItemClickListener.
	 */
	private String yfenlei;
	private TextView line1, line2, line3, line4, l1, l2, l3, l4;
	private YidongApplication app;
	/**
	 * Provinces parsed from reply 19, each holding its city list; stays null until a non-empty
	 * reply has been parsed.
	 */
	private ArrayList<AreaBean> arrs;
	private PopCityAdapter cityAdapter;
	/**
	 * Province whose cities the city popup is showing; cityitem joins it with the clicked city to
	 * build the region filter.
	 */
	private String prov;
	private ProviceAdapter proviceAdapter;
	private TextView location_city;
	private List<RegionBean> rg;
	CustomerNavigationBean currentNavigation;
	/**
	 * Hex colour for the selected tab's underline and label; onCreate overwrites this default
	 * before any tab is coloured.
	 */
	private String themeColor = "blue";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The widgets used below must already be bound by initUI, because only super.onCreate runs
		// before tv_sort and listview are touched.
		super.onCreate(savedInstanceState);
		mActivity = ShopDetailActivity.this;
		YidongApplication.App.setcc(currentNavigation);
		// The category tree and region list replies come back as msg.what 34 and 19; until they
		// arrive, the sort and nearby popups cannot open.
		HttpInterface.getShengHuoCat(mActivity, mHandler, 1, 34, "");
		HttpInterface.getRegion(mActivity, mHandler, 1, 19);//获取地区分类
		app = (YidongApplication) mActivity.getApplication();
		// The map manager is kept on the application object, so it is built and the location
		// listener registered only on the first creation; later creations just start it again.
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(mActivity);
			app.mBMapManager.init("YOUR_BAIDU_MAP_KEY", new YidongApplication.MyGeneralListener());
			app.mBMapManager.getLocationManager().requestLocationUpdates(new MyLocationListener());
		}
		app.mBMapManager.start();
		SharedPreferences sp = getSharedPreferences("area", Context.MODE_APPEND);
		// City and province saved by MyMKSearchListener are read only here, so a fix that arrives
		// after this point shows up on the next creation.
		dwcity = sp.getString("city", "");
		provice = sp.getString("provice", "");
		id_n = YidongApplication.App.getEvent_nid();
		String cla = getIntent().getStringExtra("sort");
		String sort_id = getIntent().getStringExtra("sort_id");
		// The sort extra must be present. The "更多" (more) entry loads every category; any other
		// entry shows its own title and sends sort_id as the category filter.
		if (cla.equals("更多")) {
			tv_sort.setText("商户分类");
			HttpInterface.getLife(mActivity, mHandler, 1, 40, "", "", YidongApplication.App.getUid(), "noeventid", "", "", "", "", 1, 6, "");
		} else {
			tv_sort.setText(cla);
			HttpInterface.getLife(mActivity, mHandler, 1, 40, "", "", YidongApplication.App.getUid(), "noeventid", sort_id, "", "", "", 1, 6, "");
		}
		regionAdapter = new RegionListAdapter(mActivity, 6);
		// The merchant adapter starts empty and is filled by the msg.what 40 replies.
		mcAdapter = new MerchantAdapter(mActivity);
		listview.setAdapter(mcAdapter);
		regionView = LayoutInflater.from(ShopDetailActivity.this).inflate(
				R.layout.region_view, null);
		catView = LayoutInflater.from(ShopDetailActivity.this).inflate(
				R.layout.cat_view, null);
		catelview = (ExpandableListView) catView.findViewById(R.id.expandlist);
		expandListView = (ExpandableListView) regionView
				.findViewById(R.id.expandlist);
		/* 刷新界面的主题色 */
		themeColor = YidongApplication.App.getColor().substring(YidongApplication.App.getColor().length() - 7, YidongApplication.App.getColor().length());
		// themeColor now holds the last seven characters of the app colour, e.g. "x#3a7bd5" gives
		// "#3a7bd5". The sort tab starts selected, so line2 and tv_sort get the theme colour and
		// the other tabs get grey.
		l4.setBackgroundColor(Color.parseColor(themeColor));
		l1.setBackgroundColor(Color.parseColor(themeColor));
		l2.setBackgroundColor(Color.parseColor(themeColor));
		l3.setBackgroundColor(Color.parseColor(themeColor));
		line1.setBackgroundColor(Color.parseColor("#d6d9dd"));
		line3.setBackgroundColor(Color.parseColor("#d6d9dd"));
		line4.setBackgroundColor(Color.parseColor("#d6d9dd"));
		line2.setBackgroundColor(Color.parseColor(themeColor));
		tv_sort.setTextColor(Color.parseColor(themeColor));
		tv_location.setTextColor(Color.parseColor("#4a4a4a"));
		tv_rank.setTextColor(Color.parseColor("#4a4a4a"));
		tv_nearby.setTextColor(Color.parseColor("#4a4a4a"));
	}

	@Override
	protected void initUI() {
		// Binds the tab widgets and makes this activity the click listener for back, search and
		// the four tabs; onClick tells them apart by view id.
		listview = (ListView) findViewById(R.id.listview);
		back = (TextView) findViewById(R.id.back);
		nearby = (LinearLayout) findViewById(R.id.nearby);
		none = (TextView) findViewById(R.id.none);
		sort = (LinearLayout) findViewById(R.id.sort);
		rank = (LinearLayout) findViewById(R.id.rank);
		location = (LinearLayout) findViewById(R.id.location);
		tv_nearby = (TextView) findViewById(R.id.tv_nearby);
		tv_sort = (TextView) findViewById(R.id.tv_sort);
		tv_rank = (TextView) findViewById(R.id.tv_rank);
		tv_location = (TextView) findViewById(R.id.tv_location);
		search = (ImageView) findViewById(R.id.search);
		line1 = (TextView) findViewById(R.id.line1);
		line2 = (TextView) findViewById(R.id.line2);
		line3 = (TextView) findViewById(R.id.line3);
		line4 = (TextView) findViewById(R.id.line4);
		l1 = (TextView) findViewById(R.id.l1);
		l2 = (TextView) findViewById(R.id.l2);
		l3 = (TextView) findViewById(R.id.l3);
		l4 = (TextView) findViewById(R.id.l4);
		iv_nearby = (ImageView) findViewById(R.id.iv_nearby);

		back.setOnClickListener(this);
		nearby.setOnClickListener(this);
		sort.setOnClickListener(this);
		rank.setOnClickListener(this);
		location.setOnClickListener(this);
		search.setOnClickListener(this);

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
		return R.layout.activity_zjjn02;
	}

	private ExpandableListView expandListView, catelview;

	/**
	 * Left list of the category popup: it highlights the clicked parent, then either shows that
	 * parent's children on the right or, when it has none, filters by the parent id at once and
	 * closes the popup.
	 */
	class LeftCat implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			leftCatAdapter.setSelectedPosition(position);
			leftCatAdapter.notifyDataSetInvalidated();
			LifeCatBean leftdata = (LifeCatBean) leftCatAdapter.getItem(position);
			yfenlei = leftdata.getId_N();// 父分类
			ArrayList<LifeCatDetailBean> rightdata = leftdata.getCatBean();
			if (rightdata.size() > 0) {
				// A new right adapter is built for each parent. The last argument is one twelfth
				// of the display height, e.g. 1920 px gives 160.
				catRightAdapter = new CatRightAdapter(mActivity, rightdata, position, getWindowManager().getDefaultDisplay().getHeight() / 12);
				catRightAdapter.notifyDataSetChanged();
				lv_right_cat.setAdapter(catRightAdapter);
				lv_right_cat.setVisibility(View.VISIBLE);
			} else {
				lv_right_cat.setVisibility(View.GONE);
				tv_sort.setText(leftdata.getTitle());
				// The list is cleared before the request because case 40 only appends, so old rows
				// would otherwise stay beside the new filter's rows.
				mcAdapter.lmDatas.clear();
				HttpInterface.getLife(mActivity, mHandler, 1, 40, "", "", YidongApplication.App.getUid(), "noeventid", yfenlei, "", "", "", 1, 6, "");
				popupWindow.dismiss();
			}
		}
	}

	/**
	 * Filters by the parent id in yfenlei plus the clicked child's title, which goes in the
	 * argument right after the category id.
	 */
	class RightCat implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			LifeCatDetailBean rigdata = (LifeCatDetailBean) catRightAdapter
					.getItem(position);
			tv_sort.setText(rigdata.getTitle());
			mcAdapter.lmDatas.clear();
			HttpInterface.getLife(mActivity, mHandler, 1, 40, "", "", YidongApplication.App.getUid(),
					"noeventid", yfenlei, rigdata.getTitle(), "", "", 1, 6, "");
			popupWindow.dismiss();
		}

	}

	/**
	 * The category popup is inflated once and reused. Each call dims the window to 0.4 alpha, and
	 * the dismiss listener set on every call restores full alpha.
	 */
	public void initPopuWindow(View v) {
		if (popupWindow == null) {
			popView = LayoutInflater.from(ShopDetailActivity.this).inflate(R.layout.pop_cat, null);
			initViewPop();
			// 创建弹出框并设置宽高
			popupWindow = new PopupWindow(popView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		}
		// 设置背景
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		// 设置点击除了弹出框意外的地方会消失
		popupWindow.setOutsideTouchable(false);
		// 设置获取焦点可以点击
		popupWindow.setFocusable(true);
		// 显示位置
		popupWindow.showAsDropDown(v);
		// 刷新视图
		popupWindow.update();
		// 监听消失
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			// 依赖于activity当前所在的界面
			public void onDismiss() {
				WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
				lp.alpha = 1f;
				mActivity.getWindow().setAttributes(lp);
			}
		});
	}

	/*
	 * 初始化数据
	 */
	public void initViewPop() {
		// Needs popView inflated and catBean non-empty, since item 0 is read without a check. The
		// sort tab checks only for null; case 34 assigns catBean only for a non-empty reply.
		leftCatAdapter = new LifeCatAdapter(catBean, mActivity, getWindowManager().getDefaultDisplay().getHeight() / 12);
		lv_left_cat = (ListView) popView.findViewById(R.id.left_cat);
		LinearLayout all_cat = (LinearLayout) popView.findViewById(R.id.all_cat);
		lv_right_cat = (ListView) popView.findViewById(R.id.right_cat);

		lv_left_cat.setAdapter(leftCatAdapter);
		LifeCatBean rcat = (LifeCatBean) leftCatAdapter.getItem(0);
		// The first parent is preselected, so right-list clicks before any left click filter by
		// it.
		yfenlei = rcat.getId_N();

		ArrayList<LifeCatDetailBean> right = rcat.getCatBean();
		// If the first parent has no children, the right list gets no adapter until a parent that
		// has children is picked.
		if (right.size() > 0) {
			catRightAdapter = new CatRightAdapter(mActivity, right, 0, getWindowManager().getDefaultDisplay().getHeight() / 12);
			lv_right_cat.setAdapter(catRightAdapter);
			lv_right_cat.setVisibility(View.VISIBLE);
			lv_right_cat.setCacheColorHint(Color.TRANSPARENT);
			lv_right_cat.setDivider(null);
		}
		lv_right_cat.setOnItemClickListener(new RightCat());
		lv_left_cat.setCacheColorHint(Color.TRANSPARENT);
		lv_left_cat.setVerticalScrollBarEnabled(true);
		lv_left_cat.setOnItemClickListener(new LeftCat());
		all_cat.setOnClickListener(new allCat());
	}

	/**
	 * The "全部" (all) header clears every filter, sending empty category, child and region
	 * arguments.
	 */
	class allCat implements OnClickListener {
		@Override
		public void onClick(View v) {
			tv_sort.setText("全部");
			mcAdapter.lmDatas.clear();
			HttpInterface.getLife(mActivity, mHandler, 1, 40, "", "", YidongApplication.App.getUid(),
					"noeventid", "", "", "", "", 1, 6, "");
			popupWindow.dismiss();
		}
	}

	/**
	 * Same caching and dimming as initPopuWindow, but this popup is outside-touchable.
	 */
	public void initCityPopuWindow(View v) {
		if (citypopupWindow == null) {
			LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			citypopView = mLayoutInflater.inflate(R.layout.shop_provice, null);
			initCityPop();
			// 创建弹出框并设置宽高
			citypopupWindow = new PopupWindow(citypopView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
		// 设置背景
		citypopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		// 设置点击除了弹出框意外的地方会消失
		citypopupWindow.setOutsideTouchable(true);
		// 设置获取焦点可以点击
		citypopupWindow.setFocusable(true);
		// 显示位置
		citypopupWindow.showAsDropDown(v);
		// 刷新视图
		citypopupWindow.update();
		// 监听消失
		citypopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
				lp.alpha = 1f;
				mActivity.getWindow().setAttributes(lp);
			}
		});
	}

	/* 初始化地区数据 */
	public void initCityPop() {
		// Province 0 and its cities are shown first, so prov is set as soon as the popup exists.
		// arrs must be non-empty, which the nearby tab checks before calling.
		proviceAdapter = new ProviceAdapter(arrs, mActivity, getWindowManager().getDefaultDisplay().getHeight() / 12);
		AreaBean prove = (AreaBean) proviceAdapter.getItem(0);
		prov = prove.getProv();
		ArrayList<DiQuBean> diqu = prove.getRegions();
		cityAdapter = new PopCityAdapter(mActivity, diqu, 0, getWindowManager().getDefaultDisplay().getHeight() / 12);
		plistView = (ListView) citypopView.findViewById(R.id.plistView);
		pcity = (ListView) citypopView.findViewById(R.id.city);
		pcity.setDivider(null);
		LinearLayout quanguo = (LinearLayout) citypopView.findViewById(R.id.quanguo);
		location_city = (TextView) citypopView.findViewById(R.id.location_city);
		LinearLayout location = (LinearLayout) citypopView.findViewById(R.id.location);
		// The location row gets a click handler only when a city was saved; otherwise it only
		// shows the no-location text.
		if (dwcity.isEmpty()) {
			location_city.setText("没有定位!");
		} else {
			location_city.setText(dwcity);
			location.setOnClickListener(new LocationCity());
		}
		quanguo.setOnClickListener(new QuanGuo());
		plistView.setAdapter(proviceAdapter);
		pcity.setAdapter(cityAdapter);
		/* 可获取焦点 */
		plistView.setFocusableInTouchMode(true);
		plistView.setFocusable(true);
		pcity.setFocusableInTouchMode(true);
		pcity.setFocusable(true);
		/* 省份设置监听 */
		plistView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Picking a province installs a new city adapter for it and updates prov, which
				// cityitem reads later.
				proviceAdapter.setSelectedPosition(position);
				proviceAdapter.notifyDataSetInvalidated();
				AreaBean aprove = (AreaBean) proviceAdapter.getItem(position);
				ArrayList<DiQuBean> diqu = aprove.getRegions();
				prov = aprove.getProv();
				cityAdapter = new PopCityAdapter(mActivity, diqu, position, getWindowManager().getDefaultDisplay().getHeight() / 12);
				cityAdapter.notifyDataSetChanged();
				Log.w("diqu", diqu.toString());
				pcity.setAdapter(cityAdapter);
			}
		});
		// cityitem closes the popup through the citypopupWindow field, which initCityPopuWindow
		// assigns after this method returns; the value passed here is read before that assignment.
		pcity.setOnItemClickListener(new cityitem(citypopupWindow));
	}

	/**
	 * Applies a city choice. It labels the nearby tab, saves province and city under choosearea,
	 * and filters by "province_city", e.g. "浙江" and "杭州" give "浙江_杭州".
	 */
	class cityitem implements OnItemClickListener {
		PopupWindow pop;

		public cityitem(PopupWindow pop) {
			this.pop = pop;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			DiQuBean ct = (DiQuBean) cityAdapter.getItem(position);
			tv_nearby.setText(ct.getDiqu());
			SharedPreferences sp = getSharedPreferences("choosearea", Context.MODE_APPEND);
			Editor ed = sp.edit();
			ed.putString("cprov", prov);
			ed.putString("ccity", ct.getDiqu());
			ed.commit();
			mcAdapter.lmDatas.clear();
			HttpInterface.getLife(mActivity, mHandler, 1, 40, "", "", YidongApplication.App.getUid(),
					"noeventid", "", "", prov + "_" + ct.getDiqu(), "", 1, 6, "");
			// A fresh empty adapter replaces the cleared one, so rows for this filter go into the
			// adapter bound to the list.
			mcAdapter = new MerchantAdapter(mActivity);
			listview.setAdapter(mcAdapter);
			Toast.makeText(mActivity, "选中城市:" + prov + ct.getDiqu(), Toast.LENGTH_LONG).show();
			citypopupWindow.dismiss();
		}
	}

	RegionListAdapter regionAdapter = null;
	public int currentPage = 1;

	/**
	 * 请求访问令牌
	 * */
	public void checkLocalMsg() {
		// Asks for an access token with the app's id and key under code 1; no case in
		// myHandleMessage handles 1, so any handling is left to the base class.
		HttpInterface.getToken(ShopDetailActivity.this, mHandler, 1, 1, YidongApplication.App.getAccess_id(), YidongApplication.App.getAccess_key());
	}

	private ArrayList<LifeCatBean> catBean;
	private final int MES_END = 10;
	private boolean isclick = false;
	private String id_n = null;
	private String dwcity = null;
	private String provice = null;

	@Override
	protected void myHandleMessage(Message msg) {
		// Every reply goes to the base handler first; the body is the "msg" string in the message
		// bundle.
		super.myHandleMessage(msg);
		Bundle bundle = msg.getData();
		String content = bundle.getString("msg");
		// An empty body, or an empty array other than a merchant list, skips every case below.
		if (content.equals("") || (content.equals("[]") && msg.what != 40)) {
			makeToast(content);
			closeProgress();
		} else {
			switch (msg.what) {
				// Merchant page: each array element is parsed into a LifeBean and appended. This
				// case never clears the list; every caller clears lmDatas before asking for a new
				// filter.
				case 40:
					try {
						ArrayList<LifeBean> lifeBeanLists = new ArrayList<LifeBean>();
						JSONArray array = new JSONArray(content);
						for (int i = 0; i < array.length(); i++) {
							JSONObject json = (JSONObject) array.get(i);
							JsonObjectParse parse = new JsonObjectParse(json.toString(), LifeBean.class);
							LifeBean lfBean = (LifeBean) parse.getObj();
							lifeBeanLists.add(lfBean);
						}
						// A "[]" reply reaches this point, because the guard lets it through for
						// 40, and shows the none label.
						if (lifeBeanLists.size() > 0) {
							mcAdapter.lmDatas.addAll(lifeBeanLists);
							mcAdapter.notifyDataSetChanged();
							none.setVisibility(View.GONE);
						} else {
							mcAdapter.notifyDataSetChanged();
							none.setVisibility(View.VISIBLE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				// Category tree: catBean is replaced only when the array is non-empty. Each
				// entry's children come from its catalog array when that key exists.
				case 34:// 生活分类
					try {
						JSONArray jsonArray = new JSONArray(content);
						if (jsonArray.length() > 0) {
							catBean = new ArrayList<LifeCatBean>();
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject json = jsonArray.getJSONObject(i);
								JsonObjectParse parse = new JsonObjectParse(json.toString(), LifeCatBean.class);
								LifeCatBean bean = (LifeCatBean) parse.getObj();
								if (json.has("catalog")) {
									JSONArray itemArray = json.getJSONArray("catalog");
									ArrayList<LifeCatDetailBean> catList = new ArrayList<LifeCatDetailBean>();
									for (int j = 0; j < itemArray.length(); j++) {
										JSONObject itemJson = itemArray.getJSONObject(j);
										JsonObjectParse itemParse = new JsonObjectParse(itemJson.toString(), LifeCatDetailBean.class);
										LifeCatDetailBean itemBean = (LifeCatDetailBean) itemParse.getObj();
										catList.add(itemBean);
									}
									bean.setCatBean(catList);
								}
								catBean.add(bean);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				// Region list: only areas that carry a region array are added. arrs can end up
				// empty even for a non-empty reply, which is why the nearby tab also checks its
				// size.
				case 19:// 获取地区信息
					closeProgress();
					try {
						JSONArray array = new JSONArray(content);
						if (array.length() > 0) {
							arrs = new ArrayList<AreaBean>();
							for (int i = 0; i < array.length(); i++) {
								JSONObject obj = array.getJSONObject(i);
								JsonObjectParse parse = new JsonObjectParse(obj.toString(), AreaBean.class);
								AreaBean region = (AreaBean) parse.getObj();
								// 获取二级分类
								if (obj.has("region")) {
									JSONArray optJSONArray = obj.optJSONArray("region");
									String[] sr = new String[optJSONArray.length()];
									for (int j = 0; j < optJSONArray.length(); j++) {
										sr[j] = (String) optJSONArray.get(j);
									}
									for (int j = 0; j < sr.length; j++) {
										DiQuBean diqu = new DiQuBean();
										diqu.setDiqu(sr[j]);
										// Each name becomes a DiQuBean appended to the area's own
										// region list.
										region.getRegions().add(diqu);
									}
									arrs.add(region);
								}
							}
						} else {
							// An empty array leaves arrs at its previous value, null before any
							// success.
							makeToast("暂无地区数据!");
						}
					} catch (JSONException e) {
						e.printStackTrace();
						makeToast("暂无地区数据!");
					}
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.search:
				// The search screen is opened with a null input extra.
				String inputStr = null;
				Intent in = new Intent(mActivity, SearchActivity.class);
				in.putExtra("input", inputStr);
				mActivity.startActivity(in);
				mActivity.overridePendingTransition(
						R.anim.zoomin, R.anim.zoomout);
				break;
			case R.id.nearby:// 附近
				line2.setBackgroundColor(Color.parseColor("#d6d9dd"));
				line1.setBackgroundColor(Color.parseColor(themeColor));
				line3.setBackgroundColor(Color.parseColor("#d6d9dd"));
				line4.setBackgroundColor(Color.parseColor("#d6d9dd"));
				tv_nearby.setTextColor(Color.parseColor(themeColor));
				tv_sort.setTextColor(Color.parseColor("#4a4a4a"));
				tv_rank.setTextColor(Color.parseColor("#4a4a4a"));
				iv_nearby.setFocusable(true);
				tv_location.setTextColor(Color.parseColor("#4a4a4a"));
				// The unfiltered reload happens only while the tab still reads "附近", that is,
				// before a city or "全国" replaced the label. The city popup then opens only if the
				// region list has entries.
				if ("附近".equals(tv_nearby.getText().toString())) {
					mcAdapter.lmDatas.clear();
					HttpInterface.getLife(mActivity, mHandler, 1, 40, "", "", YidongApplication.App.getUid(), "noeventid","", "", "", "", 1, 6, "");
					mcAdapter = new MerchantAdapter(mActivity);
					listview.setAdapter(mcAdapter);
				}
				if (arrs != null && arrs.size() > 0) {
					initCityPopuWindow(nearby);
				}
				break;
			case R.id.sort:
				line1.setBackgroundColor(Color.parseColor("#d6d9dd"));
				line2.setBackgroundColor(Color.parseColor(themeColor));
				line3.setBackgroundColor(Color.parseColor("#d6d9dd"));
				line4.setBackgroundColor(Color.parseColor("#d6d9dd"));
				tv_sort.setTextColor(Color.parseColor(themeColor));
				tv_nearby.setTextColor(Color.parseColor("#4a4a4a"));
				tv_rank.setTextColor(Color.parseColor("#4a4a4a"));
				tv_location.setTextColor(Color.parseColor("#4a4a4a"));
				// The category popup needs reply 34 to have filled catBean. It is anchored under
				// the nearby layout, the same anchor as the city popup.
				if (catBean != null) {
					initPopuWindow(nearby);
				}
				break;
			case R.id.rank:
				line1.setBackgroundColor(Color.parseColor("#d6d9dd"));
				line3.setBackgroundColor(Color.parseColor(themeColor));
				line2.setBackgroundColor(Color.parseColor("#d6d9dd"));
				line4.setBackgroundColor(Color.parseColor("#d6d9dd"));
				tv_rank.setTextColor(Color.parseColor(themeColor));
				tv_sort.setTextColor(Color.parseColor("#4a4a4a"));
				tv_nearby.setTextColor(Color.parseColor("#4a4a4a"));
				tv_location.setTextColor(Color.parseColor("#4a4a4a"));
				// The rank and location tabs reload the unfiltered list into the existing adapter
				// and open no popup.
				mcAdapter.lmDatas.clear();
				HttpInterface.getLife(mActivity, mHandler, 1, 40, "", "", YidongApplication.App.getUid(), "noeventid","", "", "", "", 1, 6, "");
				break;
			case R.id.location:
				line1.setBackgroundColor(Color.parseColor("#d6d9dd"));
				line4.setBackgroundColor(Color.parseColor(themeColor));
				line3.setBackgroundColor(Color.parseColor("#d6d9dd"));
				line2.setBackgroundColor(Color.parseColor("#d6d9dd"));
				tv_location.setTextColor(Color.parseColor(themeColor));
				tv_sort.setTextColor(Color.parseColor("#4a4a4a"));
				tv_rank.setTextColor(Color.parseColor("#4a4a4a"));
				tv_nearby.setTextColor(Color.parseColor("#4a4a4a"));
				mcAdapter.lmDatas.clear();
				HttpInterface.getLife(mActivity, mHandler, 1, 40, "", "", YidongApplication.App.getUid(), "noeventid","", "", "", "", 1, 6, "");
				break;

			default:
				break;
		}
	}

	/**
	 * Nationwide choice: saves an empty province with "全国" as the city and reloads with no region
	 * filter.
	 */
	class QuanGuo implements OnClickListener {
		@Override
		public void onClick(View v) {
			tv_nearby.setText("全国");
			SharedPreferences sp = getSharedPreferences("choosearea", Context.MODE_APPEND);
			Editor ed = sp.edit();
			ed.putString("cprov", "");
			ed.putString("ccity", "全国");
			ed.commit();
			mcAdapter.lmDatas.clear();
			HttpInterface.getLife(mActivity, mHandler, 1, 40, "", "", YidongApplication.App.getUid(), "noeventid", "", "", "", "", 1, 6, "");
			mcAdapter = new MerchantAdapter(mActivity);
			listview.setAdapter(mcAdapter);
			citypopupWindow.dismiss();
		}
	}

	/**
	 * Child-category handler that closes the popup passed to its constructor rather than a field.
	 */
	class MySubItemClickListener implements OnItemClickListener {
		PopupWindow pop;
		LinearLayout btn;

		public MySubItemClickListener(View v, PopupWindow pop) {
			btn = (LinearLayout) v;
			this.pop = pop;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// This reads from the current catRightAdapter and the parent id in yfenlei, so a
			// parent must have been chosen first. The picked title goes on the nearby label.
			LifeCatDetailBean rigdata = (LifeCatDetailBean) catRightAdapter
					.getItem(position);
			tv_nearby.setText(rigdata.getTitle());
			mcAdapter.lmDatas.clear();
			HttpInterface.getLife(mActivity, mHandler, 1, 40, "", "", YidongApplication.App.getUid(), "noeventid", yfenlei, rigdata.getTitle(), "", "", 1, 6, "");
			pop.dismiss();
		}
	}

	/**
	 * Uses the located province and city as the filter, e.g. "广东" and "广州" give "广东_广州", and saves
	 * them as the chosen area.
	 */
	class LocationCity implements OnClickListener {

		@Override
		public void onClick(View v) {
			tv_nearby.setText(dwcity);
			SharedPreferences sp = getSharedPreferences("choosearea", Context.MODE_APPEND);
			Editor ed = sp.edit();
			ed.putString("cprov", provice);
			ed.putString("ccity", dwcity);
			ed.commit();
			mcAdapter.lmDatas.clear();
			HttpInterface.getLife(mActivity, mHandler, 1, 40, "", "", YidongApplication.App.getUid(), "noeventid", "", "", provice + "_" + dwcity, "", 1, 6, "");
			mcAdapter = new MerchantAdapter(mActivity);
			listview.setAdapter(mcAdapter);
			citypopupWindow.dismiss();
		}

	}

	private MerchantAdapter mcAdapter;

	// 定位SDK监听函数
	class MyLocationListener implements LocationListener {
		@Override
		public void onLocationChanged(Location currentLocation) {
			// Coordinates become integer millionths of a degree, as GeoPoint takes them, e.g.
			// 39.904200 becomes 39904200. Each fix starts a new reverse lookup whose answer goes
			// to onGetAddrResult.
			int weidu = (int) (currentLocation.getLatitude() * 1e6);
			int jindu = (int) (currentLocation.getLongitude() * 1e6);
			MKSearch search = new MKSearch();
			search.init(app.mBMapManager, new MyMKSearchListener());
			search.reverseGeocode(new GeoPoint(weidu, jindu));
		}

	}

	/**
	 * Only the address callback does any work; every other search callback here is empty.
	 */
	class MyMKSearchListener implements MKSearchListener {
		@Override
		public void onGetPoiResult(MKPoiResult result, int type, int error) {

		}

		@Override
		public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
		}

		@Override
		public void onGetTransitRouteResult(MKTransitRouteResult result, int error) {
		}

		@Override
		public void onGetWalkingRouteResult(MKWalkingRouteResult result, int error) {
		}

		@Override
		public void onGetAddrResult(MKAddrInfo result, int error) {
			// A null result shows a failure toast and leaves the saved area untouched.
			if (result == null) {
				Toast.makeText(mActivity, "定位失败!", Toast.LENGTH_SHORT).show();
			} else {
				String gpcity = result.addressComponents.city;
				String gpprovince = result.addressComponents.province;
				SharedPreferences sp = getSharedPreferences("area", Context.MODE_APPEND);
				Editor ed = sp.edit();
				// The last character of each name is dropped before saving, e.g. "广州市" becomes
				// "广州" and "广东省" becomes "广东".
				ed.putString("city", gpcity.substring(0, gpcity.length() - 1));
				ed.putString("provice", gpprovince.substring(0, gpprovince.length() - 1));
				ed.commit();
			}
		}

		@Override
		public void onGetBusDetailResult(MKBusLineResult result, int error) {

		}

		@Override
		public void onGetSuggestionResult(MKSuggestionResult result, int error) {

		}

		@Override
		public void onGetRGCShareUrlResult(String url, int error) {

		}

		@Override
		public void onGetPoiDetailSearchResult(int type, int error) {
		}
	}
}

/*
 * Connects a Unity game running in a NativeActivity to the MiCommplatform SDK for login, purchase
 * and exit, and to two ad SDKs: AdWorkerFactory workers and TTAdNative express ads. Most public
 * methods only post a numbered message to handler, whose handleMessage does the SDK work on the
 * thread that built the activity. A purchase flows OrderPrice → doPay → MiPay → PayByResult →
 * PayResult → javaResluteFunc, with the product held in code and the outcome in Resulte. The
 * choice between ad SDKs depends on static flags in HttpUtils, which onCreate passes the
 * ad_switch_url meta-data value.
 */
package com.dalviren.traincrisis2.oppo;

import android.app.NativeActivity;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.common.pojo.AdType;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.List;
import java.util.UUID;

public class UnityPlayerNativeActivity extends NativeActivity 
{

	private final String TAG = "opposdk";
	/*
	 * 0 商店内支付
	 * 1 登入
	 */
	public Handler handler = new Handler() {
		// Message numbers are the contract between the posting methods and this switch: 0 pay, 1
		// login, 8 exit, 9 report the pay result, 10 interstitial, 11/12 show or close the
		// TTAdNative banner, 13/14 show or close the AdWorkerFactory banner. 55 and unknown values
		// are ignored. The handler uses the no-argument constructor during activity construction,
		// so it is bound to that thread's looper, and every case runs there, where views may be
		// added.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					doPay();
					break;
				case 1:
					signInCode();
					break;
				case 8:
					exit();
					break;
				case 9:
					PayResult();
					break;
			    case 10:
			    	InterstitialAD_TT();
			    	break;
				case 11:
					Banner_TT();
					break;
				case 12:
					CloseBannerTT();
					break;
				case 13:
					BannerAD_mi();
					break;
				case 14:
					CloseBanner_mi();
					break;
			    case 55:
				    break;
			    default:
				    break; 
				}
		}
	};
	
	protected UnityPlayer mUnityPlayer; 

	public static String mCompany;
	public static String  mGameId;
	public static String mChannel;
	public static String mVersion;
	public static String mOperate;
	
	private static String Uid = null;
	private static String name;
	private static String price;

	protected void onCreate(Bundle savedInstance) {
		// The window feature must be requested before content is set; Android rejects the request
		// once content exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstance);
		
		// takeSurface(null) keeps NativeActivity from taking the window surface, leaving drawing
		// to the UnityPlayer view set as content below.
		getWindow().takeSurface(null);
		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		getWindow().setFormat(PixelFormat.RGBX_8888);

		mUnityPlayer = new UnityPlayer(this);
		// If the UnityPlayer settings lack hide_status_bar, the default of true makes the window
		// fullscreen.
		if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true)) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
		
		//初始化
		MiCommplatform.getInstance().onMainActivityCreate(this);
		// Login starts at once. Only a success code stores Uid, so after a failed or cancelled
		// login here, doPay logs in again before paying.
		signInCode();

		//渠道、游戏等信息与广告开关（见 AndroidManifest.xml 的 meta-data）
		try {
			// String.valueOf turns a missing meta-data key into the text "null" rather than a null
			// reference.
			Bundle meta = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
			mCompany = String.valueOf(meta.get("company"));
			mGameId = String.valueOf(meta.get("game_id"));
			mChannel = String.valueOf(meta.get("channel"));
			mOperate = String.valueOf(meta.get("operate"));
			mVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			HttpUtils.loadSwitches(meta.getString("ad_switch_url"));
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup throws, every field not yet assigned stays null, and
			// HttpUtils.loadSwitches is never called.
			Log.e(TAG, "GameConfig", e);
		}
	}

	// Quit Unity
	@Override
	protected void onDestroy() {
		// Ad worker recycle errors are swallowed so that onMainActivityDestory below still runs.
		mUnityPlayer.quit();
		super.onDestroy();
		try{
		if(mAdWorker != null){
			mAdWorker.recycle();
		}
		if(mBannerAd != null){
			mBannerAd.recycle();
		}
		}catch(Exception e){
			
		}
		MiCommplatform.getInstance().onMainActivityDestory(this);
	}

	// Pause Unity
	@Override
	protected void onPause() {
		super.onPause();
		mUnityPlayer.pause();
	}

	// Resume Unity
	@Override
	protected void onResume() {
		super.onResume();
		mUnityPlayer.resume();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// ACTION_MULTIPLE events go straight to Unity. Other key events take normal dispatch,
		// which reaches onKeyDown/onKeyUp and injects them there.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}
	
	/**获取渠道，游戏、Cp等一些信息**/
	public String GetGameConfigInfo(String gameinfo)
	{
		// Example: fields "a", "1", "c" and "1.0" give "a|1|c|1.0". As in the other config
		// getters, the argument is ignored.
		String value = mCompany+"|"+mGameId+"|"+mChannel+"|"+mVersion;
		Log.i(TAG, "####### GetGameConfigInfo: "+value);
		return value;
	}
	/**获取渠道**/
	public String getGameConfigChannel(String info)
	{
		Log.i(TAG, "####### getGameConfigChannel: "+mChannel);
		return mChannel;
	}
	/**获取公司**/
	public String getGameConfigCompany(String info)
	{
		Log.i(TAG, "####### getGameConfigCompany: "+mCompany);
		return mCompany;
	}
	/**获取游戏Id**/
	public String getGameConfigGameId(String info)
	{
		Log.i(TAG, "####### getGameConfigGameId: "+mGameId);
		return mGameId;
	}
	/**获取游戏包的版本信息**/
	public String getGameConfigVersion(String info)
	{
		Log.i(TAG, "####### getGameConfigVersion: "+mVersion);
		return mVersion;
	}
	/**获取游戏包的操作系统信息**/
	public String getGameConfigOperate(String info)
	{
		Log.i(TAG, "####### getGameConfigOperate: "+mOperate);
		return mOperate;
	}

	/**
	 * 获取手机的SIM卡状态
	 * */
	public int GetPhoneSimState(String simState)
	{
		// Returns a fixed 1 whatever the argument; isMusicEnable and GetGameCPType below do the
		// same.
		return 1;
	}
	
	/**
	 * 获取音乐开关设置
	 * */
	public int isMusicEnable(String isEnable)
	{
		return 1;
	}
	
	/**
	 * 获取手机平台信息
	 * */
	public int GetGameCPType(String gamecptype)
	{
		return 1;
	}
	
	
	/**
	 * 获取UI信息
	 *         * */
	public void UIState(String uiInfo)
	{
		// Always reports "OTHERPAY" to the GetJavaUI method of the "Android" object; uiInfo
		// appears only in the log.
		UnityPlayer.UnitySendMessage("Android", "GetJavaUI", "OTHERPAY");
		Log.d(TAG, "UIState" + uiInfo + "OTHERPAY");
	}
	public void getUiState()
	{
	}
	
	public void PauseGame(String isPause)
	{
	}
	
	/**游戏主动退出**/
	public void ExitGame(String info)
	{
			
		Log.e(TAG, "JNI Call ExitGame :" + info);
		// Exit goes through message 8, so miAppExit is started on the handler's thread.
		handler.sendEmptyMessage(8);
    }
    
	public void exit() {
		exitApp();
	}

	private void exitApp() {
	        
        MiCommplatform.getInstance().miAppExit(this, new OnExitListner() {
            @Override
            public void onExit(int code) {
            	// Only code 10001 ends the game, via finish, System.exit and killProcess. Any
            	// other code leaves the game running.
            	if (code == 10001) {
            		finish();
                    System.exit(0);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
        
	}
	
	/*小米支付*/
	private int payIndex = -1;
	public void OrderPrice(int index) {
		// index must be in 0..8, since payCode has nine entries; any other value throws
		// ArrayIndexOutOfBoundsException before message 0 is sent. The chosen code stays in the
		// field, and MiPay reads whichever code was selected last.
		code = payCode[index];
		handler.sendEmptyMessage(0);
	}
	/*小米登录*/
	public void Login() {
		Log.d(TAG, "java  login");
	}
	//小米支付（商店内支付）
	private String[] payCode = {"gold2k_1", "gold1w_6", "gold30w_68",
			 "gold5w_20", "gold10w_28",
			"tiaoguobenguan_3", "jiesuoquanbuguanka_18", "sty7", "wuxiantili_20"};
	
	
	private String code = null;
    //0:取消支付  1:支付成功  2:支付失败
	private int Resulte = 0;
	
	
	
	
	//  登录
	private void signInCode() {
		// Uid is static, so a login stored here is shared with doPay and outlives this activity
		// instance.
		MiCommplatform.getInstance().miLogin(this, new OnLoginProcessListener() {
	        @Override
	        public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
	            switch (code) {
	                case -18006:
	                    break;
	                case -102:
	                    break;
	                case -12:
	                    break;
	                case 0:
	                	Uid = accountInfo.getUid();
	                    break;
	            }
	        }
	    });
	}
	private void doPay() {
		// Without a stored Uid, log in first and pay only on code 0. Codes -102, -12 and any
		// unlisted code report a cancel (0). -18006 returns with no report, so the game gets no
		// pay result for that attempt.
		if (null == Uid) {
			MiCommplatform.getInstance().miLogin(this, new OnLoginProcessListener() {
		        @Override
		        public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
		            switch (code) {
		                case -18006:
		                    return;
		                case -102:
		                	PayByResult(0);
		                    return;
		                case -12:
		                	PayByResult(0);
		                    return;
		                case 0:
		                	Uid = accountInfo.getUid(); 
		                    break;
		                default:
		                	PayByResult(0);
		                    return;
		            }
		            MiPay();
		        }
		    });
		} else {
			MiPay();
		}
		
	}
	
	private void MiPay() {
		MiBuyInfo mibi = new MiBuyInfo();
		// A new random UUID is used for each purchase as the CP order id.
		mibi.setCpOrderId(UUID.randomUUID().toString());
		// Here code is the product-code field. Inside the listener below, code is the callback's
		// result parameter, which shadows the field.
		mibi.setProductCode(code);
		mibi.setCount(1);
		MiCommplatform.getInstance().miUniPay(this, mibi, new OnPayProcessListener() { 
		    @Override
		    public void finishPayProcess(int code) {
		        // Mapping: 0 gives success (1) and -18004 gives cancel (0). -18006 sends no
		        // report. -18003 and all other codes give failure (2).
		        switch (code) {
		            case -18006:
		                break;
		            case -18004:
		            	PayByResult(0);
		                break;
		            case 0:
		            	PayByResult(1);
		                break;
		            case -18003:
		            default:
		            	PayByResult(2);
		                break;
		        }
		    }
		});
		
	}
	
    private void PayByResult(int r) {
    	// The result travels through the Resulte field and message 9 so that PayResult runs on the
    	// handler's thread. If two results arrive before message 9 is handled, the first message
    	// reports the later value and resets it, and the second finds -1 and sends nothing.
    	Resulte = r;
    	handler.sendEmptyMessage(9);
	}

	public void PayResult() {
		switch (Resulte) {
		case 0:
			javaResluteFunc("STATE_COMPLETE_CANCEL");
			break;
		case 1:
			javaResluteFunc("STATE_COMPLETE_OK");
			break;
		case 2:
			javaResluteFunc("STATE_COMPLETE_FAIL");
			break;
		}
		// The reset to -1 makes any repeated message 9 match no case and send nothing.
		Resulte = -1;
	}

	public void javaResluteFunc(String info) {
		// Example: "STATE_COMPLETE_OK" becomes "STATE_COMPLETE_OK|001|1", which goes to both
		// receivers below.
		String result = info + "|001|1";
		UnityPlayer.UnitySendMessage("AndroidManager","GetJavaResulte", result);
		UnityPlayer.UnitySendMessage("InAppPayments", "GetPayResult", result);
		Log.d(TAG, "javaResluteFunc Java Send = " + result);

	}
	/*广告*/
	
	/*小米*/
	private IAdWorker mAdWorker;
	
	public void showAD(int i) {
		Log.d(TAG, "showAD = " + i);
		// Interstitials come only from TTAdNative: message 10 is posted when ads are on and isTT
		// or isPingBi is set; otherwise nothing happens. The int argument is only logged.
		// showAllAD below follows the same rule.
		if (HttpUtils.isAdState) {
			if(HttpUtils.isTT){
				handler.sendEmptyMessage(10);
			}else if (HttpUtils.isPingBi) {
				handler.sendEmptyMessage(10);
			}
		}
	}

	public void showBannerAD(int i) {
		if (HttpUtils.isAdState) {
			 // isGDT takes precedence and selects the AdWorkerFactory banner (13). Otherwise isTT
			 // or isPingBi selects TTAdNative (11), and with no flag set the code falls back to
			 // 13.
			 if (HttpUtils.isGDT) {
				 handler.sendEmptyMessage(13);
			 } else if(HttpUtils.isTT){
				 handler.sendEmptyMessage(11);
			 }else if (HttpUtils.isPingBi) {
				    handler.sendEmptyMessage(11);
			 } else {
				 handler.sendEmptyMessage(13);
			 }
		}
		Log.d(TAG, "showBannerAD = " + i);
	}
	
	public void showAllAD() {
		Log.d(TAG, "showAllAD ");
		if (HttpUtils.isAdState) {
			if(HttpUtils.isTT){
				handler.sendEmptyMessage(10);
			}else if (HttpUtils.isPingBi) {
				handler.sendEmptyMessage(10);
			}
		}
	}
	
	public void closeBanner() {
		Log.d(TAG, "closeBanner ");
		if (HttpUtils.isAdState) {
			 // Mirrors showBannerAD with 14/12, so it closes the same kind of banner showBannerAD
			 // would open while the flags are unchanged.
			 if (HttpUtils.isGDT) {
				 handler.sendEmptyMessage(14);
			 } else if(HttpUtils.isTT){
				 handler.sendEmptyMessage(12);
			 }else if (HttpUtils.isPingBi) {
				    handler.sendEmptyMessage(12);
			 } else {
				 handler.sendEmptyMessage(14);
			 }
		}
	}
	
	/*HTTP*/
	
	public void btnVisable() {
		// Sends a fixed "0"; HttpUtils.isBtnVisable is only logged.
		UnityPlayer.UnitySendMessage("InAppPayments", "GetJGButtonVisable", "0");
		Log.d(TAG, " HttpUtils.isBtnVisable:" + HttpUtils.isBtnVisable);
	}
	
	/*广告小米*/
	private void InterstitialAD_mi() {
		// The worker draws into the decor view, and onAdLoaded shows the ad as soon as it arrives.
		// Exceptions from show are swallowed, and those from creation or load are printed.
		// mAdWorker is recycled in onDestroy.
		try{

		     mAdWorker = AdWorkerFactory.getAdWorker(this, (ViewGroup)getWindow().getDecorView(), new MimoAdListener() {
		            @Override
		            public void onAdPresent() {
		                //广告展示成功 
		            	Log.d(TAG,"onAdPresent");
		            }
		            @Override
		            public void onAdDismissed() {
		                //广告关闭
		            	Log.d(TAG,"onAdDismissed");
		            }
		            @Override
		            public void onAdFailed(String msg) {
		                //广告展示失败 
		            	Log.d(TAG,"onAdFailed");
		            }
		            @Override
		            public void onAdLoaded(int size) {
		                 //广告成功返回会执行该方法
		            	Log.d(TAG,"ad loaded");
		            	try{
		                            mAdWorker.show();
		                }catch(Exception e){

		                }
		                }

					@Override
					public void onStimulateSuccess() {
					}

					@Override
					public void onAdClick() {
						Log.d(TAG,"onAdClick");
						
					}
		        }, AdType.AD_INTERSTITIAL);

		        mAdWorker.load(POSITION_ID);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private static final String POSITION_ID = "bc893f3257143b758f72be4c51d59aac";
	private IAdWorker mBannerAd ;
	private RelativeLayout miContainer;
	private ViewGroup miView;
	private void BannerAD_mi(){
		// Each call first tears down the previous banner by detaching its container and recycling
		// the old worker, so repeated show requests replace the banner instead of stacking it.
		if(miContainer != null){
			((ViewGroup) miContainer.getParent()).removeView(miContainer);
		}
		try{
		if(mBannerAd != null){
			mBannerAd.recycle();
		}
		}catch(Exception e){
			
		}
		miContainer = new RelativeLayout(UnityPlayerNativeActivity.this);
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The outer container is layered over the UnityPlayer view. The ad worker draws into the
		// inner miView, which is aligned to the bottom of that container.
		addContentView(miContainer, layout);
		
		RelativeLayout.LayoutParams layout1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layout1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		miView = new RelativeLayout(UnityPlayerNativeActivity.this);
		miContainer.addView(miView, layout1);
		try{
			mBannerAd = AdWorkerFactory.getAdWorker(UnityPlayerNativeActivity.this, miView, new MimoAdListener(){
				@Override
				public void onAdPresent(){
					Log.d(TAG,"onAdPresent");
				}

				@Override
				public void onAdClick(){
					 Log.d(TAG,"onAdClick");
				}

				@Override
				public void onAdDismissed(){
					// A dismissed banner clears its container the same way an explicit close does.
					CloseBanner_mi();
				}

				@Override
				public void onAdFailed(String s){
					 Log.d(TAG,"onAdFailed"+":"+s);
				}

				@Override
				public void onAdLoaded(int i){
					Log.d(TAG,"onAdLoaded"+":"+i);
				}

				@Override
				public void onStimulateSuccess(){

				}
			}, AdType.AD_BANNER);

		}catch(Exception e){
			e.printStackTrace();
			// Returning here keeps loadAndShow from running on mBannerAd, which would still be the
			// recycled previous worker or null.
			return;
		}
		try{
			mBannerAd.loadAndShow(BANNER_POS_ID);
		} catch(Exception e){
			
		}
	}
	private void CloseBanner_mi(){
		// Only the child views are removed. The empty container stays attached until the next
		// BannerAD_mi detaches it.
		if(miContainer != null){
			miContainer.removeAllViews();
		}
	}
	private static final String BANNER_POS_ID = "a626d560665e1fe590f1af5fb5cc1098";
	

	/*广告头条*/
	private TTAdNative mTTAdNative;
	private TTAdNative mTTAdNativeBanner;
	private TTNativeExpressAd mTTAd;
	private TTNativeExpressAd mTTAdBanner;
	private String interstitialId = "942652487";
	private String bannerId = "942652488";
	
	private void InterstitialAD_TT() {
		// A new TTAdNative is created for each interstitial, and requestPermissionIfNecessary is
		// called before every load.
		mTTAdNative = TTAdManagerHolder.get().createAdNative(this);

		TTAdManagerHolder.get().requestPermissionIfNecessary(UnityPlayerNativeActivity.this);

		Point screenSize = new Point();
		getWindowManager().getDefaultDisplay().getRealSize(screenSize);
		int screenWidth = screenSize.x;
		// Example: a screen 1080 pixels wide gives 324, which is passed with height 0 as the
		// accepted size.
		int width = (int) (screenWidth * 0.3f);

		loadExpressAd(interstitialId, width, 0);
	}

	private void loadExpressAd(String codeId, int width,int height) {
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(codeId)
				.setSupportDeepLink(true)
				.setAdCount(1)
				.setExpressViewAcceptedSize(width, height) //单位dp
				.build();

		mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
			@Override
			public void onError(int code, String message) {
				Log.d(TAG, "load error : " + code + ", " + message);
			}

			@Override
			public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
				// A null or empty list shows nothing. Only the first ad is used, which matches
				// setAdCount(1).
				if (ads == null || ads.size() == 0){
					return;
				}
				mTTAd = ads.get(0);
				bindAdListener(mTTAd);
				mTTAd.render();
			}
		});
	}

	private void bindAdListener(TTNativeExpressAd ad) {
		ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
			@Override
			public void onAdDismiss() {
				Log.d(TAG, "广告关闭");
			}

			@Override
			public void onAdClicked(View view, int type) {
				Log.d(TAG, "广告被点击");
			}

			@Override
			public void onAdShow(View view, int type) {
				Log.d(TAG, "广告展示");
			}

			@Override
			public void onRenderFail(View view, String msg, int code) {
				Log.d(TAG, msg + " code:" + code);
			}

			@Override
			public void onRenderSuccess(View view, float width, float height) {
				Log.d(TAG, "渲染成功");
				// The ad is shown only after rendering succeeds, and it is taken from mTTAd, the
				// ad most recently loaded by loadExpressAd.
				mTTAd.showInteractionExpressAd(UnityPlayerNativeActivity.this);
			}
		});
		if (ad.getInteractionType() != 4) {
			return;
		}
	}
	
	private void Banner_TT(){
		// Same teardown as BannerAD_mi: the previous outer container is detached and the previous
		// express ad destroyed before new ones are built.
		if(mBannerContainer != null){
			((ViewGroup) mBannerContainer.getParent()).removeView(mBannerContainer);
		}
		if(mTTAdBanner != null){
			mTTAdBanner.destroy();
		}
		mBannerContainer = new RelativeLayout(UnityPlayerNativeActivity.this);
		RelativeLayout.LayoutParams bannerBG = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		addContentView(mBannerContainer, bannerBG);
		RelativeLayout.LayoutParams alertBanner = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The inner mContainer is pinned to the bottom-right of the outer container, and rendered
		// banner views are added to it.
		alertBanner.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		alertBanner.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		mContainer = new RelativeLayout(UnityPlayerNativeActivity.this);
		mBannerContainer.addView(mContainer,alertBanner);
		mTTAdNativeBanner = TTAdManagerHolder.get().createAdNative(this);
		TTAdManagerHolder.get().requestPermissionIfNecessary(UnityPlayerNativeActivity.this);
		// Requests an accepted size of 600 by 50, in the units noted in loadExpressAdBanner.
		loadExpressAdBanner(bannerId, 600, 50);
	}
	private ViewGroup mContainer;
	private RelativeLayout mBannerContainer;
	private void loadExpressAdBanner(String codeId, int width,int height) {
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(codeId)
				.setSupportDeepLink(true)
				.setAdCount(1)
				.setExpressViewAcceptedSize(width, height) //单位dp
				.build();

		mTTAdNativeBanner.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
			@Override
			public void onError(int code, String message) {
				Log.d(TAG, "load error : " + code + ", " + message);
			}

			@Override
			public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
				if (ads == null || ads.size() == 0){
					return;
				}
				mTTAdBanner = ads.get(0);
				BannerbindAdListener(mTTAdBanner);
				mTTAdBanner.render();
			}
		});
	}
	private void BannerbindAdListener(TTNativeExpressAd ad) {
		ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
			@Override
			public void onAdClicked(View view, int type) {
				Log.d(TAG, "广告被点击");
			}

			@Override
			public void onAdShow(View view, int type) {
				Log.d(TAG, "广告展示");
			}

			@Override
			public void onRenderFail(View view, String msg, int code) {
				Log.d(TAG, msg + " code:" + code);
			}

			@Override
			public void onRenderSuccess(View view, float width, float height) {
				Log.d(TAG, "渲染成功");
				// The banner becomes visible only here. CloseBannerTT or a dislike choice removes
				// it again.
				mContainer.addView(view);
			}
		});
		//dislike设置
		bindDislike(ad, false);
		if (ad.getInteractionType() != 4) {
			return;
		}
	}
	
	private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
		//使用默认个性化模板中默认dislike弹出样式
		ad.setDislikeCallback(UnityPlayerNativeActivity.this, new TTAdDislike.DislikeInteractionCallback() {
			@Override
			public void onSelected(int position, String value) {
				//用户选择不喜欢原因后，移除广告展示
				mBannerContainer.removeAllViews();
			}

			@Override
			public void onCancel() {
			}
		});
	}
	private void CloseBannerTT(){
		// The outer container stays attached but empty; the next Banner_TT detaches it.
		if(mBannerContainer != null){
			mBannerContainer.removeAllViews();
		}
	}
	private  void Pay_uc(){
		
	}
}

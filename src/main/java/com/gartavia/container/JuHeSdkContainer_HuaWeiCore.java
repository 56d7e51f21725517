/*
 * Connects the host game's container interface to Huawei Mobile Services for account sign-in,
 * in-app purchase, player session events, the floating buoy and app-update checks. Init stores the
 * activity, reads the app id from juhe_config.xml, starts the Jos client, checks for updates,
 * shows the buoy and replays any owned purchases. Login tries silent sign-in and falls back to a
 * sign-in activity whose result comes back through onActivityResult; both paths end in
 * getCurrentPlayer, which reports the player to the login callback. Payment chains an environment
 * check, a product lookup and a purchase intent; the checkout result returns through
 * onActivityResult, is posted to the server by orderDelivery, and is consumed once the server
 * accepts it. Fields such as activity, lcb, pcb, playerId and sessionId are shared state set by
 * earlier calls, so doChannelInit or onCreate must run before anything else, and login must run
 * before role submission and the session events.
 */
package com.gartavia.container;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.util.IapClientHelper;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.AppPlayerInfo;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.result.HuaweiIdAuthResult;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.gartavia.callback.JuHeWebResult;
import com.gartavia.callback.OnAppExitCallBack;
import com.gartavia.callback.OnChannelLoginCallback;
import com.gartavia.callback.OnInitCallBack;
import com.gartavia.callback.OnLogoutCallBack;
import com.gartavia.callback.OnPayCallBack;
import com.gartavia.callback.OnShiMingCallBack;
import com.gartavia.utils.ChannelUserInfo;
import com.gartavia.utils.JuHeConstants;
import com.gartavia.utils.JuHeGameData;
import com.gartavia.utils.JuHePayInfo;
import com.gartavia.utils.JuHeWebAction;
import com.gartavia.utils.JuHeXmlTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class JuHeSdkContainer_HuaWeiCore implements IContainer {

	/**
	 * Kept so that the asynchronous sign-in paths (getCurrentPlayer, handleSignInResult) can
	 * report their outcome long after doChannelLogin has returned.
	 */
	private OnChannelLoginCallback lcb;
	/**
	 * Set by doChannelPay and read by onActivityResult and orderDelivery. When a replay from
	 * huaweiBudan runs before any payment it is still null, and orderDelivery then shows a toast
	 * instead of calling back.
	 */
	private OnPayCallBack pcb;
	/**
	 * Every HMS client in this class is built from this activity, so it must be set by
	 * doChannelInit or onCreate before any other call.
	 */
	private Activity activity;
	private boolean isLandScape = false;
	// login save
	
	private String userid_HuaWei;
	/**
	 * Holds the player's sign timestamp, which is passed on as the channel token.
	 */
	private String accesstokenString;
	/**
	 * Holds the player's level turned into a string, which is passed on as the channel user name.
	 */
	private String username_HuaWei;

	// pay info
	private String huawei_orderId;
	private String juhe_orderId;
	private String huawei_price;
	private String huawei_productId;
	private String juhe_price;
	// userinfo
	private String hioAppID;
	private String oaid;
	// role info
	private String role_id;
	private String role_name;
	private String role_level;
	private String server_id;
	private String server_name;

	/**
	 * Read once at init. orderDelivery compares it to choose the notify endpoint, so init has to
	 * come before any delivery.
	 */
	private String appid_jh;
	private String package_id;
	
	/**
	 * Set only after a successful player fetch. While it is empty, onStart, onStop and the
	 * role-login submission send nothing useful.
	 */
	public String playerId;
	/**
	 * The transactionId returned for a GAMEBEGIN event. onStop and the exit dialog reuse it to
	 * close the session with GAMEEND.
	 */
	private String sessionId;
	/**
	 * Request code that onActivityResult matches in order to route the interactive sign-in result
	 * to handleSignInResult.
	 */
	private static final int SIGN_IN_INTENT = 3000;
	private Handler handler;
	private static final int HEARTBEAT_TIME = 15*60*1000 ;
	
	@Override
	public String getChannelSdkVersion() {
		return "V5.0.3.301";
	}

	@Override
	public void doChannelInit(final Activity activity, OnInitCallBack icb) {
		this.activity = activity;
		Log.d("kxd", "do HuaWei init");
		appid_jh = JuHeXmlTools.readXmlMsg(activity, "juhe_config.xml",
				"JuHe_AppId");
		// The Jos apps client is initialised before any of the games calls that follow.
		JosAppsClient appsClient = JosApps.getJosAppsClient(activity);
        appsClient.init();
        // The update check is asynchronous; if an upgrade exists, its callback shows the dialog
        // later.
        checkUpdate();
		
		Games.getBuoyClient(activity).showFloatWindow();
		// Replays purchases left unconsumed by earlier sessions. pcb is normally null at this
		// point, so each accepted replay shows a toast rather than a pay callback.
		huaweiBudan();
		// Success is reported at once, without waiting for the update check or the replay to
		// finish.
		icb.onInitSuccess(null);
	}

	@Override
	public void doChannelLogin(OnChannelLoginCallback lcb) {
		Log.d("kxd", "do HuaWei login");
		this.lcb = lcb;
		// The sign-in service is built and started on the UI thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				HuaweiIdAuthParams authParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME)
                .createParams();
				Task<AuthHuaweiId> authHuaweiIdTask = 
						HuaweiIdAuthManager.getService(activity,authParams).silentSignIn();
				authHuaweiIdTask.addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
					@Override
					public void onSuccess(AuthHuaweiId authHuaweiId) {
						getCurrentPlayer();
					}
				}).addOnFailureListener(new OnFailureListener() {
					@Override
					public void onFailure(Exception e) {
						// Only an ApiException falls back to interactive sign-in; any other
						// failure ends here with no login callback.
						if (e instanceof ApiException) {
							signInNewWay();
						}
					}
				});
			}
		});
	}

	public void getCurrentPlayer() {
		PlayersClient client = Games.getPlayersClient(activity);
		Task<Player> task = client.getCurrentPlayer();
		task.addOnSuccessListener(new OnSuccessListener<Player>() {

			@Override
			public void onSuccess(Player player) {
				playerId = player.getPlayerId();
				// An empty player id ends the flow here without calling lcb at all.
				if (!TextUtils.isEmpty(playerId)) {
					// A fresh random id names the GAMEBEGIN event. The transactionId in the reply
					// is stored in sessionId so that a later GAMEEND can close the same session.
					String uid = UUID.randomUUID().toString();
					PlayersClient client = Games.getPlayersClient(activity);
					Task<String> task = client.submitPlayerEvent(playerId,uid,"GAMEBEGIN");
					task.addOnSuccessListener(new OnSuccessListener<String>() {
						@Override
						public void onSuccess(String jsonRequest) {
							if (jsonRequest != null) {
								try {
									JSONObject data = new JSONObject(jsonRequest);
									sessionId = data.getString("transactionId");
								} catch (JSONException e) {
								}
							}
						}
					}).addOnFailureListener(new OnFailureListener() {
						@Override
						public void onFailure(Exception e) {
						}
					});

					// The token is the sign timestamp and the user name is the level, for example
					// level 12 gives "12".
					userid_HuaWei = player.getPlayerId();
					accesstokenString = player.getSignTs();
					username_HuaWei = player.getLevel() + "";

					ChannelUserInfo userInfo = new ChannelUserInfo();
					// The player sign is passed as the device id.
					userInfo.setChannel_deviceid(player.getPlayerSign());
					userInfo.setChannel_token(accesstokenString);
					userInfo.setChannel_userid(userid_HuaWei);
					userInfo.setChannel_username(username_HuaWei);
					// Success is reported without waiting for the GAMEBEGIN event to finish, so
					// sessionId may still be empty at this point.
					lcb.onLoginSuccess(userInfo);
				}
			}
		})
		.addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				// Only an ApiException is reported, with a code such as "rtnCode:" followed by the
				// status code; any other failure is silent.
				if (e instanceof ApiException) {
					ApiException apiException = (ApiException) e;
					String rtnCode = "rtnCode:"+apiException.getStatusCode();
					lcb.onLoginFailed(rtnCode, "HuaWeisdk login failed",
							"-1");
				}
			}
		});
	}
	
	/**
	 * 调用此接口进行华为账号登录，需要开发者在onActivityResult接口中处理登录结果。
	*/
	public void signInNewWay() {
		HuaweiIdAuthParams authParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setAuthorizationCode()
                .createParams();
		Intent intent = HuaweiIdAuthManager.getService(activity, authParams).getSignInIntent();
        // The result arrives in the host activity. The host must forward it to onActivityResult
        // with SIGN_IN_INTENT so that handleSignInResult can read it.
        activity.startActivityForResult(intent,SIGN_IN_INTENT);
	}
	
	private void handleSignInResult(Intent data) {
        // A missing intent and a missing result extra both fail with code "-2".
        if (null == data) {
            if (lcb != null) {
                lcb.onLoginFailed("-2", "login fail", "");
            }
            return;
        }
		// 获取Authcode
        String jsonSignInResult = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");
        if (TextUtils.isEmpty(jsonSignInResult)) {
            if (lcb != null) {
                lcb.onLoginFailed("-2", "login fail", "");
            }
            return;
        }
        try {
            HuaweiIdAuthResult signInResult = new HuaweiIdAuthResult().fromJson(jsonSignInResult);
            // A status code of 0 continues to getCurrentPlayer, which then reports the login. Any
            // other code is logged and reported as "-2".
            if (0 == signInResult.getStatus().getStatusCode()) {
                // 登录成功
                getCurrentPlayer();
			} else {
				// 登录失败
				Log.d("kxd", "failed StatusCode = " + signInResult.getStatus().getStatusCode());
				if (lcb != null) {
					lcb.onLoginFailed("-2", "login fail", "");
				}
			}
        } catch (JSONException e) {
        }
    }

	@Override
	public void doChannelSwitchAccount(final OnLogoutCallBack logoutcb) {
		HuaweiIdAuthParams authParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
        .setAuthorizationCode()
        .createParams();
		HuaweiIdAuthService service = HuaweiIdAuthManager.getService(activity, authParams);
		Task<Void> signOutTask = service.signOut();
		// A completion listener is used, so the host is told the logout succeeded whatever the
		// outcome of the sign-out task.
		signOutTask.addOnCompleteListener(new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				logoutcb.onLogoutSuccess("logout success");
			}
		});
	}

	@Override
	public void doChannelLogout(final OnLogoutCallBack logoutcb) {
		Log.d("kxd", "do HuaWei logout");
		HuaweiIdAuthParams authParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
				.setAuthorizationCode()
				.createParams();
		HuaweiIdAuthService service = HuaweiIdAuthManager.getService(activity, authParams);
		Task<Void> signOutTask = service.signOut();
		// Same sign-out sequence as doChannelSwitchAccount, and it also reports success on
		// completion regardless of the task result.
		signOutTask.addOnCompleteListener(new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				logoutcb.onLogoutSuccess("logout success");
			}
		});
	}

	@Override
	public void doChannelShowGameCenter() {
	}

	@Override
	public void doChannelShowFloat() {
		Log.d("kxd", "do HuaWei ShowFloat");
	}

	@Override
	public void doChannelShowFloat(android.app.Activity activity) {
		Log.d("kxd", "do HuaWei ShowFloat");
	}

	@Override
	public void doChannelHideFloat() {
		Log.d("kxd", "do HuaWei HideFloat");
	}

	@Override
	public void doChannelPay(JuHePayInfo payInfo, OnPayCallBack pcb) {

		Log.d("kxd", "do HuaWei Pay");
		this.pcb = pcb;
		
		// The host order id is kept so that doPay can attach it to the purchase as the developer
		// payload.
		huawei_orderId = payInfo.getJuHeOrderId();

		huawei_productId = payInfo.getProductId();
		huawei_price = payInfo.getProductPrice();

		 // The environment check comes first; only on success do the product lookup and then the
		 // purchase follow.
		 Task<IsEnvReadyResult> task = Iap.getIapClient(activity).isEnvReady();
		 task.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
		 	@Override
		 	public void onSuccess(IsEnvReadyResult result) {
		 		showProductList();
		 		Log.d("kxd", "do HuaWei Pay 111 success");
		 	}
		 }).addOnFailureListener(new OnFailureListener() {
		 	@Override
		 	public void onFailure(Exception e) {
		 		// Determine whether the exception is an IAP exception.
		 		Log.d("kxd", "do HuaWei Pay 111 fail");
		 		if (e instanceof IapApiException) {
		 			IapApiException apiException = (IapApiException) e;
		 			Status status = apiException.getStatus();
		 			// For status 60050, when the status carries a resolution it is launched with
		 			// request code 6666. onActivityResult then restarts the product lookup if the
		 			// returned code is 0.
		 			if (status.getStatusCode() == 60050) {
		 				if (status.hasResolution()) {
		 					try {
		 						status.startResolutionForResult(activity, 6666);
		 					} catch (IntentSender.SendIntentException exp) {
		 					}
		 				}
		 			}
		 		}
		 	}
		 });
	}

	public void showProductList() {
		List<String> productIdList = new ArrayList<String>();
		productIdList.add(huawei_productId);
		
		ProductInfoReq req = new ProductInfoReq();
		// Price type 0 is the same type that huaweiBudan marks as consumable.
		req.setPriceType(0);
		req.setProductIds(productIdList);
		Task<ProductInfoResult> task = Iap.getIapClient(activity).obtainProductInfo(req);
		
		task.addOnSuccessListener(new OnSuccessListener<ProductInfoResult>() {
			@Override
			public void onSuccess(ProductInfoResult result) {
				result.getProductInfoList();
				Log.d("kxd", "do HuaWei Pay 222 success");
				// On success, control goes straight to doPay. On failure only a log line is
				// written and pcb is not called.
				doPay();
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				Log.d("kxd", "do HuaWei Pay 222 fail");
			}
		});
	}
	
	public void doPay() {
		PurchaseIntentReq req = new PurchaseIntentReq();
		req.setProductId(huawei_productId);
		req.setPriceType(0);
		// The payload lets orderDelivery link a purchase returned by the store back to the host
		// order.
		req.setDeveloperPayload(huawei_orderId);
		Task<PurchaseIntentResult> task = Iap.getIapClient(activity).createPurchaseIntent(req);
		task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
		  @Override
		  public void onSuccess(PurchaseIntentResult result) {
				Log.d("kxd", "do HuaWei Pay 333 success   0 ");
				Status status = result.getStatus();
				// The checkout opens as a resolution with request code 7777, and its result is
				// handled in onActivityResult. If there is no resolution, nothing further happens
				// and pcb is not called.
				if (status.hasResolution()) {
					try {
						Log.d("kxd", "do HuaWei Pay 333 success   1 ");
						status.startResolutionForResult(activity, 7777);
					} catch (IntentSender.SendIntentException exp) {
						Log.d("kxd", "do HuaWei Pay 333 success   2 ");
					}
				}
				Log.d("kxd", "do HuaWei Pay 333 success   3 ");
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				Log.d("kxd", "do HuaWei Pay 333 fail");
			}
		});
	}

	@Override
	public void doChannelSubmitGameData(JuHeGameData gameData, String dataType) {
		Log.d("kxd", "do HuaWei SubmitGameData " + dataType);
		
		// The role fields are cached for every data type, but only a role login sends anything to
		// the SDK.
		role_id = gameData.getRoleId();
		role_level = gameData.getRoleLevel();
		server_id = gameData.getServerId();
		role_name = gameData.getRoleName();
		server_name = gameData.getServerName();
		if (dataType.equals(JuHeConstants.JUHE_DATA_CREATE_ROLE)) {

		} else if (dataType.equals(JuHeConstants.JUHE_DATA_ROLE_LEVELUP)) {
			
		} else if (dataType.equals(JuHeConstants.JUHE_DATA_ROLE_LOGIN)) {
			PlayersClient client = Games.getPlayersClient(activity);
			AppPlayerInfo appPlayerInfo = new AppPlayerInfo();
			appPlayerInfo.area = server_id;
			appPlayerInfo.rank = role_level;
			appPlayerInfo.role = role_name;
			appPlayerInfo.sociaty = server_name;
			// playerId comes from getCurrentPlayer, so this field is only filled when login has
			// finished first.
			appPlayerInfo.playerId = playerId;
			Task<Void> task = client.savePlayerInfo(appPlayerInfo);
			task.addOnSuccessListener(new OnSuccessListener<Void>() {
				@Override
				public void onSuccess(Void aVoid) {
				}
			}).addOnFailureListener(new OnFailureListener() {
				@Override
				public void onFailure(Exception e) {
				}
			});
			
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("kxd" , "container requestCode ===" +requestCode);
		// The three request codes are tested in independent if statements; each code triggers only
		// its own branch.
		if(SIGN_IN_INTENT == requestCode) {
			handleSignInResult(data);
		}
		if (requestCode == 6666 && data != null) {
			Log.d("kxd", "requestCode == 6666");
			int returnCode = IapClientHelper.parseRespCodeFromIntent(data);
			if (returnCode == 0) {
				showProductList();
			}
		}
		if(requestCode == 7777) {
			Log.d("kxd", "requestCode == 7777   0");
			// When the checkout returns no intent, the user sees the retry hint and pcb is not
			// called.
			if (data == null) {
                Log.d("kxd", "requestCode == 7777   1");
            	huaweiPayToast();
                return;
            }else {
            	Log.d("kxd", "requestCode == 7777   2");
                PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(activity).parsePurchaseResultInfoFromIntent(data);
                switch (purchaseResultInfo.getReturnCode()) {
                    // A cancelled payment is reported with "60000" as both the code and the
                    // message.
                    case 60000:
                        // 用户取消支付
                        Log.d("kxd", "requestCode == 7777 ORDER_STATE_CANCEL");
        				if (this.pcb != null) {
            				this.pcb.onPayFailed("60000", "60000", "");
        				}
                        break;
                    // A failed payment is reported and then huaweiBudan runs, so a purchase that
                    // did complete is still delivered.
                    case -1:
                    	Log.e("kxd", "OrderStatusCode.ORDER_STATE_FAILED");
        				if (this.pcb != null) {
             				this.pcb.onPayFailed("-1", "-1", "");
        				}
        				huaweiBudan();
                        break;
                    // For a product that is already owned, pcb is not called; the replay delivers
                    // and consumes the purchase that is still pending.
                    case 60051:
                    	Log.e("kxd", "OrderStatusCode.ORDER_PRODUCT_OWNED");
                        Log.d("kxd", "requestCode == 7777 ORDER_PRODUCT_OWNED");
        				huaweiBudan();
                        break;
                    case 0://购买成功
                      String inAppPurchaseDataStr = purchaseResultInfo.getInAppPurchaseData();
                      try {
                        InAppPurchaseData inAppPurchaseData = new InAppPurchaseData(inAppPurchaseDataStr);
                      } catch (JSONException e) {
                        e.printStackTrace();
                      }
                      // The raw purchase JSON is passed on, so orderDelivery parses it again
                      // itself.
                      orderDelivery(inAppPurchaseDataStr);
                        break;
                    default:
                      break;
                }
            }
        }
	}
	
	public void orderDelivery(String jsonPara) {
		Log.d("huaweipay", "orderDelivery inAppPurchaseData = ");

		// The package id is read from config on every delivery; it is only used in the second
		// notify endpoint.
		package_id = JuHeXmlTools.readXmlMsg(activity, "juhe_config.xml","JuHe_Package_Id");
				InAppPurchaseData inAppPurchaseData;
		try {
			inAppPurchaseData = new InAppPurchaseData(jsonPara);
			String purchaseToken = inAppPurchaseData.getPurchaseToken();
			String productId = inAppPurchaseData.getProductId();
			String accountFlag = String.valueOf(inAppPurchaseData.getAccountFlag());
			String developPayload = inAppPurchaseData.getDeveloperPayload();
			// The price is divided as a long, which drops any remainder. For example 600 gives
			// "6", and 650 also gives "6".
			long price = inAppPurchaseData.getPrice();
			String money = String.valueOf(price / 100);
			// The posted body has the form
			// purchaseToken=…&productId=…&accountFlag=…&juheOrderId=<payload>&money=6. The server
			// verifies the purchase from these fields.
			String param_huawei = "purchaseToken="+purchaseToken+"&productId="+productId+"&accountFlag="+accountFlag+
					"&juheOrderId="+developPayload+"&money="+money;
			
			final String notifyUrl;
			// The configured app id chooses between two endpoints; the second one appends the
			// package id to its path.
			if (appid_jh.equals("142")) {
				notifyUrl = "https://api.example/Api/Callback/logon_pay/platform/HuaweiTest";
			} else {
				notifyUrl = "https://api.example/Api/Callback/pay/platform/HuaweiTest/package_id/"+package_id;
			}

			JuHeWebAction.getInstance().doPostAction(notifyUrl, param_huawei, new JuHeWebResult() {
				@Override
				public void result(String res) {
					Log.i("kxd","result res = "+res);
					// A "success" reply reports the payment and consumes the purchase. During a
					// replay, pcb is null, so a toast on the UI thread takes the place of the
					// callback.
					if (res.equals("success")) {
						if (pcb != null) {
							pcb.onPaySuccess("pay success");
							huaweiConsumeProduct(inAppPurchaseData, jsonPara);
						}else {
							activity.runOnUiThread(new Runnable() {
								public void run() {
									Toast.makeText(activity,"补单成功", Toast.LENGTH_SHORT).show();
									huaweiConsumeProduct(inAppPurchaseData, jsonPara);
								}
							});
						}
					}else if (res.equals("请求凭证重复")) {
						huaweiConsumeProduct(inAppPurchaseData, jsonPara);
					}
					else {
     					// Any other reply is reported as verification failure code "-3"; the
     					// purchase is left unconsumed, so a later replay can deliver it.
     					if (pcb != null) {
         					pcb.onPayFailed("-3", "验证失败", "");
     					}     			
					}
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void huaweiBudan() {
		// 创建OwnedPurchasesReq对象
		OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
		// Only consumable purchases are listed, which matches the price type used by doPay.
		ownedPurchasesReq.setPriceType(0);// 消耗型商品
		// 调用obtainOwnedPurchases接口获取已购信息
		Task<OwnedPurchasesResult> task = Iap.getIapClient(activity).obtainOwnedPurchases(ownedPurchasesReq);
		task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
			@Override
			public void onSuccess(OwnedPurchasesResult result) {
				if (result != null  && result.getInAppPurchaseDataList() != null) {
					// Each owned purchase goes through the same server delivery as a new payment.
					for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
						String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
						Log.d("huaweipay", "huaweiBudan inAppPurchaseData : "+ i + " = ");
						String inAppSignature = result.getInAppSignature().get(i);
						Log.i("kxd", "budan result res = "+ result.toString());
						InAppPurchaseData inAppPurchaseDataBean;
						try {
							// The string is parsed first, so an entry that is not valid JSON is
							// skipped before orderDelivery is reached.
							inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
							orderDelivery(inAppPurchaseData);
						}catch (JSONException e) {
						}
					}
				}
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
			}
		});
	}

	private void huaweiConsumeProduct(final InAppPurchaseData inAppPurchaseDataBean , final String jsonPara) {
		// 发起消耗型商品验证请求(消耗)
		String purchaseToken = inAppPurchaseDataBean.getPurchaseToken();
		ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
		// 从支付或查询接口返回的InAppPurchaseData对象中解析得到purchaseToken
		req.setPurchaseToken(purchaseToken);
		Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(activity).consumeOwnedPurchase(req);
		task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
			@Override
			public void onSuccess(ConsumeOwnedPurchaseResult consumeOwnedPurchaseResult) {
				Log.i("kxd", "华为消耗商品success");
				orderDelivery(jsonPara);
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				// When consumption fails, the user is shown the hint to tap the recharge item
				// again or restart the game, which triggers another replay.
				Log.i("kxd", "华为消耗商品fail");
				huaweiPayToast();  
			}
		});
}
// 提示用户支付不成功可能出现的原因
private void huaweiPayToast() {
		// The toast is posted to the UI thread so that the task failure listeners can call this
		// method too.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(activity, "如果您充值成功后，出现异常或闪退，导致商品没到帐，请重新点击充值项或者重启游戏进行补单。", Toast.LENGTH_LONG).show();
			}
		});
}

	
	
	@Override
	public void onBackPressed(Activity activity) {
	}

	@Override
	public void onDestroy(Activity activity) {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onPause(Activity activity) {
		Log.d("kxd", "container  onPause  ");
		// The buoy is hidden while the game is paused and shown again in onResume.
		Games.getBuoyClient(activity).hideFloatWindow();
	}

	@Override
	public void onRestart(Activity activity) {
	}

	@Override
	public void onResume(Activity activity) {
		Log.d("kxd", "container  onResume  ");
		Games.getBuoyClient(activity).showFloatWindow();
	}

	@Override
	public void onStart(Activity activity) {
		Log.d("kxd", "container  onStart  ");
		
		// Each start of a logged-in session sends a new GAMEBEGIN event, and the transactionId in
		// its reply replaces sessionId.
		if (!TextUtils.isEmpty(playerId)) {
			String uid = UUID.randomUUID().toString();
			PlayersClient client = Games.getPlayersClient(activity);
			Task<String> task = client.submitPlayerEvent(playerId,uid,"GAMEBEGIN");
			task.addOnSuccessListener(new OnSuccessListener<String>() {
				@Override
				public void onSuccess(String jsonRequest) {
					if (jsonRequest != null) {
						try {
							JSONObject data = new JSONObject(jsonRequest);
							sessionId = data.getString("transactionId");
						} catch (JSONException e) {
						}
					}
				}
			}).addOnFailureListener(new OnFailureListener() {
				@Override
				public void onFailure(Exception e) {
				}
			});
		}
	}

	@Override
	public void onStop(Activity activity) {
		Log.d("kxd", "container  onStop  ");
		// GAMEEND is sent only when there is both a player and a session id to close.
		if (!TextUtils.isEmpty(playerId) && !TextUtils.isEmpty(sessionId)) {
			PlayersClient client = Games.getPlayersClient(activity);
			Task<String> task = client.submitPlayerEvent(playerId,sessionId,"GAMEEND");
			task.addOnSuccessListener(new OnSuccessListener<String>() {
				@Override
				public void onSuccess(String s) {
				}
			}).addOnFailureListener(new OnFailureListener() {
				@Override
				public void onFailure(Exception e) {
				}
			});
		}
	}

	@Override
	public void onCreate(Activity activity) {
		// Sets the activity, which is needed by every later SDK call when the host calls this
		// before doChannelInit.
		this.activity = activity;

	}

	@Override
	public void doChannelAppExit(final OnAppExitCallBack exit) {
		// With no activity the dialog cannot be built, so the host's own game exit is used
		// instead.
		if (activity != null) {
			AlertDialog.Builder aDialog = new AlertDialog.Builder(activity);
   			aDialog.setTitle("结束游戏");
   			aDialog.setMessage("确认现在结束游戏吗？");
   			// The positive button is the "keep playing" choice and only closes the dialog. The
   			// negative button confirms the exit.
   			aDialog.setPositiveButton("再玩一会", new DialogInterface.OnClickListener() {
   				@Override
   				public void onClick(DialogInterface dialog, int which) {
   				}
   			});
   			aDialog.setNegativeButton("确认结束", new DialogInterface.OnClickListener() {
   				@Override
   				public void onClick(DialogInterface dialog, int which) {
					// Without a session the app exits at once. Otherwise GAMEEND is sent first,
					// and the app exits whether that event succeeds or fails.
					if (TextUtils.isEmpty(sessionId)) {
						Log.i("kxd","SessionId is empty.");
   						activity.finish();
   						android.os.Process.killProcess(android.os.Process.myPid());
   						System.exit(0);
   						exit.ChannelSDKExit();
					} else {
						PlayersClient client = Games.getPlayersClient(activity);
						Task<String> task = client.submitPlayerEvent(playerId, sessionId, "GAMEEND");
						task.addOnSuccessListener(new OnSuccessListener<String>() {
							@Override
							public void onSuccess(String s) {
								activity.finish();
								android.os.Process.killProcess(android.os.Process.myPid());
								System.exit(0);
								exit.ChannelSDKExit();
							}
						}).addOnFailureListener(new OnFailureListener() {
							@Override
							public void onFailure(Exception e) {
								activity.finish();
								android.os.Process.killProcess(android.os.Process.myPid());
								System.exit(0);
								exit.ChannelSDKExit();
							}
						});
					}	
   				}
   			});
   			aDialog.setCancelable(true);
   			aDialog.show();
		}else {
			exit.GameExit();
		}
	}

	@Override
	public void doChannelShiMing(int flag, OnShiMingCallBack smcb) {
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Permission results are only logged.
		Log.d("kxd"  , "channel onRequestPermissionsResult" );
	}
	public void checkUpdate() {
        AppUpdateClient client = JosApps.getAppUpdateClient(activity);
        CheckUpdateCallBack checkUpdateCallBack = new CheckUpdateCallBack() {
            @Override
            public void onUpdateInfo(Intent intent) {
                if (intent != null) {
                    // The update SDK puts its upgrade details under this extra. Only an
                    // ApkUpgradeInfo leads to the update dialog.
                    Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                    if (info instanceof ApkUpgradeInfo) {
                        AppUpdateClient client = JosApps.getAppUpdateClient(activity);
                        client.showUpdateDialog(activity, (ApkUpgradeInfo) info, false);
                    }
                }
            }

            @Override
            public void onMarketInstallInfo(Intent intent) {
                // Market install info is only logged, and the two store error callbacks ignore
                // their response codes.
                Log.w("AppUpdateManager", "info not instanceof ApkUpgradeInfo");
            }

            @Override
            public void onMarketStoreError(int responseCode) {

            }

            @Override
            public void onUpdateStoreError(int responseCode) {

            }
        };
        client.checkAppUpdate(activity, checkUpdateCallBack);

    }

}

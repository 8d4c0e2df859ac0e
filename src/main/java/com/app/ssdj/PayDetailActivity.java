/*
 * Checkout screen that shows the "order" intent extra with a fixed ¥1 price and, when the pay
 * button is tapped, starts a WeChat or Alipay payment depending on which radio button is checked.
 * For Alipay, payV2 fetches a signed order string on a worker thread and posts it to
 * mHandlerOrderInfo, which calls gopay; gopay runs the Alipay PayTask on another thread and posts
 * the result map to mHandler for a toast. For WeChat, onClick creates and registers api, then
 * doWeChatPay runs WeChatPayTask, which stores the prepay order in lb_Order_WXpay.
 * mPayTaskListener then reads that order after the task finishes, builds a PayReq and sends it
 * through api.
 */
package com.app.ssdj;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.app.weixinpay.FunsApplication;
import com.app.weixinpay.GenericTask;
import com.app.weixinpay.HttpException;
import com.app.weixinpay.Lb_Order_WXpay;
import com.app.weixinpay.ResponseException;
import com.app.weixinpay.TaskAdapter;
import com.app.weixinpay.TaskListener;
import com.app.weixinpay.TaskParams;
import com.app.weixinpay.TaskResult;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONException;

public class PayDetailActivity extends Activity implements View.OnClickListener{
	
	private RadioButton radio_weixin;
	private RadioButton radio_zhifu;
	private TextView text_doctorname;
	private TextView text_zhiwei;
	private TextView text_hospital;
	private TextView text_keshi;
	private TextView text_fee;
	private TextView howmuch;
	private LinearLayout btn_pay;
	
    private String orderString;
    private String payTitle;
    private String gbtype;
    private ImageView img_return;
    private String total_amount;
	private String body;
	private String subject;
	/**
	 * Whole-yuan amount kept as text; WeChatPayTask passes it to Integer.parseInt, so it must stay
	 * an integer string, since a NumberFormatException is not among the exceptions caught there.
	 */
	private String howMuch = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lb_pay_detail);
		orderString = getIntent().getStringExtra("order");
		// Must run before putdata and initonclick, because both dereference the view fields it
		// assigns.
		findViewById();
		putdata();
		initonclick();
	}
	
	/**
	 * howMuch set here becomes the WeChat amount, and payTitle becomes both the Alipay subject and
	 * the WeChat body.
	 */
	private void putdata(){
	    text_hospital.setText(orderString);
	    text_fee.setText("￥1");
	    howmuch.setText("￥1");
	    howMuch = "1";
	    payTitle = "我的旁听";
	    
			
	}
	
	
	private void initonclick(){
		btn_pay.setOnClickListener(this);
	}
	
	/**
	 * This no-argument overload is private to the class; the calls inside it pass an id, so they
	 * resolve to Activity's generic findViewById.
	 */
	private void findViewById(){
		radio_weixin = findViewById(R.id.radio_weixin);
		radio_zhifu = findViewById(R.id.radio_zhifu);
		btn_pay = findViewById(R.id.btn_pay);
		text_doctorname = findViewById(R.id.text_doctorname);
		text_zhiwei = findViewById(R.id.text_zhiwei);
		text_hospital = findViewById(R.id.text_hospital);
		text_keshi = findViewById(R.id.text_keshi);
		text_fee = findViewById(R.id.text_fee);
		howmuch = findViewById(R.id.howmuch);
	}

	@Override
	public void onClick(View v) {
		// btn_pay is the only view given this listener in initonclick; if neither radio button is
		// checked, a tap does nothing.
		switch(v.getId()){
			case R.id.btn_pay:
				 if(radio_weixin.isChecked()){
					// The api instance is created on each WeChat tap and has to exist before
					// mPayTaskListener later calls registerApp and sendReq on it.
					api = WXAPIFactory.createWXAPI(this,"WX_APP_ID_PLACEHOLDER", false);
						api.registerApp("WX_APP_ID_PLACEHOLDER");
					doWeChatPay();
				 }else if(radio_zhifu.isChecked()){
					payV2(v);
				 }
				
				break;
		}
	}
	
    /**
     * 获取订单信息
     */
     public void payV2(View v) {
        // getorderInfo can throw HttpException, so it runs off the main thread; the message is
        // posted even after a caught exception, with a null result that the handler treats as
        // failure.
        Runnable getorderInfoRunnable = new Runnable() {
            @Override
            public void run() {
                String result = null;
				try {
					// The Alipay amount is the fixed "0.01", independent of howMuch.
					total_amount = "0.01";
					body = "专家号0.01元";
					subject = payTitle;
					result = FunsApplication.mFuns.getorderInfo(total_amount, body, subject);
				} catch (ResponseException e) {
					e.printStackTrace();
				} catch (HttpException e) {
					e.printStackTrace();
				}
                Log.i("orderInfo", String.valueOf(result));
                Message msg = new Message();
                msg.what = ORDER_INFO;
                msg.obj = result;
                mHandlerOrderInfo.sendMessage(msg);
            }
        };
        // 启动获取订单信息线程
        Thread getorderInfoThread = new Thread(getorderInfoRunnable);
        getorderInfoThread.start();
    }


    /**
     * 访问支付接口
     */
    public void gopay(String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // Run on its own thread because payV2 returns only once the payment outcome is
                // known, as a map that mHandler wraps in PayResult.
                PayTask alipay = new PayTask(PayDetailActivity.this);
                //调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo,true);
                Log.i("msp", result.toString());
                
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 启动支付线程
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * Distinct codes let each handler's switch pick the branch for the message it receives.
     */
    private static final int ORDER_INFO = 3;


    private static final int SDK_PAY_FLAG = 1;
    
    private static final int SDK_AUTH_FLAG = 2;
    
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and can show toasts and start gopay.
     */
    private Handler mHandlerOrderInfo = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case ORDER_INFO: {
                	String orderInfo = (String)msg.obj;
                	// isEmpty covers both a null result from a failed request and an empty string;
                	// returning skips gopay.
                	if (TextUtils.isEmpty(orderInfo)) {
                		   Toast.makeText(PayDetailActivity.this,
                                   ("获取订单sign失败"), Toast.LENGTH_SHORT).show();
                		   return;
                	} 
                    Toast.makeText(PayDetailActivity.this,
                            ("获取订单sign成功"), Toast.LENGTH_SHORT).show();
                    gopay(orderInfo);
                    break;
                }
                default:
                    break;
            }
        };
    };


    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    com.app.alipay.PayResult payResult = new com.app.alipay.PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayDetailActivity.this, ("支付成功"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PayDetailActivity.this, ("支付失败"), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    com.app.alipay.AuthResult authResult = new com.app.alipay.AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(PayDetailActivity.this,
                                ("授权成功\n" + String.format("authCode:%s", authResult.getAuthCode())), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(PayDetailActivity.this,
                                ("授权失败" + String.format("authCode:%s", authResult.getAuthCode())), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        };
    };
	private IWXAPI api;
	 /**
	  * A new task starts only if none exists or the previous one is no longer RUNNING, so taps
	  * during a request are ignored; a fresh instance is needed because an AsyncTask can execute
	  * only once.
	  */
	 private void doWeChatPay() {
			if (weChatPayTask == null
					|| weChatPayTask.getStatus() != AsyncTask.Status.RUNNING) {
				weChatPayTask = new WeChatPayTask();
				weChatPayTask.setListener(mPayTaskListener);
				weChatPayTask.execute();
			}
		}
	private class WeChatPayTask extends GenericTask {

			@Override
			protected TaskResult _doInBackground(TaskParams... params) {
				// The previous order is cleared first, so a failed request leaves null, which the
				// listener reports as an error; the task still returns TaskResult.OK after a
				// caught exception.
				lb_Order_WXpay = null;
				try {
					String attach = "支付测试";
					String body = payTitle;
					// howMuch is multiplied by 100 before sending; for example, "1" becomes
					// total_fee "100".
					String total_fee = String.valueOf(Integer.parseInt(howMuch) * 100);
					lb_Order_WXpay = FunsApplication.mFuns.putweixindata(body, total_fee, attach);
				
				} catch (HttpException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return TaskResult.OK;
			}
			
		}

		private TaskListener mPayTaskListener = new TaskAdapter() {

			@Override
			public void onPostExecute(GenericTask task, TaskResult result) {
				if (result == TaskResult.OK) {
					// A PayReq is built only when an order came back with result_code "SUCCESS";
					// its fields are copied one to one from the server's prepay order.
					if(lb_Order_WXpay != null && lb_Order_WXpay.result_code.equals("SUCCESS")){
							PayReq req = new PayReq();
							req.appId = 	lb_Order_WXpay.getAppid();
							req.partnerId = lb_Order_WXpay.getPartnerid();
							req.prepayId = lb_Order_WXpay.getPrepayid();
							req.nonceStr = lb_Order_WXpay.getNoncestr();
							req.timeStamp = lb_Order_WXpay.getTimestamp();
							req.packageValue = lb_Order_WXpay.getPackageString();
							req.sign = lb_Order_WXpay.getSign();
							Toast.makeText(PayDetailActivity.this, "正常调起支付", Toast.LENGTH_SHORT)
							.show();
							// 先将应用注册到微信
							api.registerApp("WX_APP_ID_PLACEHOLDER");

							// 调用微信支付sdk支付方法
							api.sendReq(req); 
					 }else{
						 // Shows retmsg when an order object exists and an empty suffix when the
						 // request produced none.
						 Toast.makeText(PayDetailActivity.this, "返回错误" + (lb_Order_WXpay == null ? "" : lb_Order_WXpay.retmsg), Toast.LENGTH_SHORT)
							.show();
					 }

				}
			}

			@Override
			public String getName() {
				return null;
			}

		};
		/**
		 * Keeps the last started task so doWeChatPay can check whether it is still running.
		 */
		private GenericTask weChatPayTask;
		/**
		 * Shared between the task and its listener: it is written in _doInBackground and read in
		 * onPostExecute after the task completes.
		 */
		private Lb_Order_WXpay lb_Order_WXpay;
			
}

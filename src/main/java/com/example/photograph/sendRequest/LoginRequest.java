/*
 * Wraps each backend call of the photo-studio app in one method that sends a GET or POST through
 * HttpRequestProvider and hands the outcome to the shared HttpActionHandle. Every method follows
 * the same path: it builds a fresh provider from the stored Context, the handler and the caller's
 * httpFlag, issues the request with the caller's parameter map, and supplies a DataParse callback.
 * That callback either turns the JSON body into a bean with the Gson from MyGsonBuilder or passes
 * the raw string on unchanged. The Context and handler set in the constructor are the only shared
 * state, so calls need no particular order. Because every reply reaches one handler, httpFlag is
 * what tells the replies apart.
 */
package com.example.photograph.sendRequest;

import android.content.Context;

import com.android.interfaces.DataParse;
import com.android.interfaces.HttpActionHandle;
import com.android.sytem.Constants;
import com.android.util.FileHelper;
import com.android.util.MLog;
import com.android.util.MyGsonBuilder;
import com.android.volley.Request;
import com.example.photograph.bean.CameramanBean;
import com.example.photograph.bean.CameramanOpusBean;
import com.example.photograph.bean.HightCfgBean;
import com.example.photograph.bean.OrderDetailBean;
import com.example.photograph.bean.OrderGoingBean;
import com.example.photograph.bean.OrderPayBean;
import com.example.photograph.bean.OrderUpdatPicBean;
import com.example.photograph.bean.PaintingBean;
import com.example.photograph.bean.PayCfgBean;
import com.example.photograph.bean.ProductionBean;
import com.example.photograph.bean.ProductionDxetailBean;
import com.example.photograph.bean.ProductionPhtotypeBean;
import com.example.photograph.bean.ProductionPicBean;
import com.example.photograph.bean.ProductionReceiveBean;
import com.example.photograph.bean.RecruitCameramanBean;
import com.example.photograph.bean.RegisterBean;
import com.example.photograph.bean.SelectChipBean;
import com.example.photograph.bean.SelectClothingBean;
import com.example.photograph.bean.SelectDetailBean;
import com.example.photograph.bean.SelectServiceBean;
import com.example.photograph.bean.SelectServiceDomainBean;
import com.example.photograph.bean.SelectTypeBean;
import com.example.photograph.bean.ShootingDataBean;
import com.example.photograph.bean.SliderBean;
import com.example.photograph.bean.VerifyBean;
import com.example.photograph.http.HttpRequestProvider;
import com.google.gson.Gson;

import java.util.Map;

/**
 * Keeps nothing per request beyond the two fields, so one instance can issue any number of
 * requests, each with its own provider and callback.
 */
public class LoginRequest {
	/**
	 * Only passed on to each HttpRequestProvider; nothing in this class reads it otherwise.
	 */
	private Context context = null;
	/**
	 * Receives every result from every method; from the httpFlag it gets back, it must know
	 * whether the object is a typed bean or the raw response String.
	 */
	private HttpActionHandle actionHandle;
	/**
	 * Stores both arguments as given with no null check, so a null handler is only noticed later,
	 * when a callback or the provider uses it.
	 */
	public LoginRequest(Context context,HttpActionHandle actionHandle) {
		super();
		this.context = context;
		this.actionHandle=actionHandle;
	}

	/**
	 * Requests a verification code and delivers a VerifyBean; the outcome reaches the handler only
	 * through onParse, never as a return value.
	 */
	public void smsVerify(Map<String,String> params,final String httpFlag){
		HttpRequestProvider client=new HttpRequestProvider(context, actionHandle, httpFlag);
		MLog.e("net", "参数"+params);
		client.request(Request.Method.GET, params, "https://www.photo-studio.example/api/v1/sf/send_code", new DataParse() {
			
			// Runs with the response body; any exception thrown here, such as a Gson syntax error,
			// leaves onParse before handleActionSuccess, so the handler gets no success call for
			// that request.
			@Override
			public void onParse(String result) throws Exception {
				MLog.e("net", "------------result--------"+result);
				// A new Gson is built for each response, so whatever MyGsonBuilder configures
				// applies to every parse and nothing is reused between calls.
				Gson gson = new MyGsonBuilder().createGson();
				// Gson ignores JSON members with no matching field, and bean fields absent from
				// the body stay unset rather than causing an error.
				VerifyBean databean=gson.fromJson(result, VerifyBean.class);
				// httpFlag is final so the anonymous callback can capture it; the same value given
				// to the provider is echoed back, letting the handler route the VerifyBean.
				actionHandle.handleActionSuccess(httpFlag, databean);
			}
		});
		
	}
	/**
	 * Sends the login parameters and delivers the response as a raw String, not a bean, so the
	 * handler must read the body itself for the flag it passed.
	 */
	public void loginUser(Map<String,String> params,final String httpFlag){
		HttpRequestProvider client=new HttpRequestProvider(context, actionHandle, httpFlag);
		client.request(Request.Method.GET, params, "https://www.photo-studio.example/api/v1/sf/login", new DataParse() {
			
			@Override
			public void onParse(String result) throws Exception {
				MLog.e("net", "------------result--------"+result.toString());
			
				actionHandle.handleActionSuccess(httpFlag,result);
				
			}
		});
		
	}
	/**
	 * Logout works like loginUser: a GET with the caller's params and the raw body handed to the
	 * handler unparsed.
	 */
	public void loginOut(Map<String,String> params,final String httpFlag){

		HttpRequestProvider client=new HttpRequestProvider(context, actionHandle, httpFlag);
		client.request(Request.Method.GET, params, "https://www.photo-studio.example/api/v1/sf/logout", new DataParse() {
			
			@Override
			public void onParse(String result) throws Exception {
				MLog.e("net", "------------result--------"+result.toString());
				
				actionHandle.handleActionSuccess(httpFlag, result);
			}
		});
		
	}
	/**
	 * Fetches the appointment days and deserializes them into ShootingDataBean before notifying
	 * the handler.
	 */
	public void  RequestReceive(Map<String,String> params,final String httpFlag){

		HttpRequestProvider client=new HttpRequestProvider(context, actionHandle, httpFlag);
		MLog.e("net", "参数"+params);
		client.request(Request.Method.GET, params, "https://www.photo-studio.example/api/v1/user/appoint_days", new DataParse() {
			
			@Override
			public void onParse(String result) throws Exception {
				MLog.e("net", "------------result--------"+result.toString());
				Gson gson = new MyGsonBuilder().createGson();
				ShootingDataBean databean=gson.fromJson(result, ShootingDataBean.class);
				actionHandle.handleActionSuccess(httpFlag, databean);
			}
		});
		
	}
	/**
	 * Registration delivers a RegisterBean; if the body is not valid JSON for that bean, Gson
	 * throws inside onParse and no success call is made.
	 */
	public void  RequestRegister(Map<String,String> params,final String httpFlag){
		HttpRequestProvider client=new HttpRequestProvider(context, actionHandle, httpFlag);
		MLog.e("net", "参数"+params);
		client.request(Request.Method.GET, params, "https://www.photo-studio.example/api/v1/sf/register", new DataParse() {
			
			@Override
			public void onParse(String result) throws Exception {
				MLog.e("net", "------------result--------"+result.toString());
				Gson gson = new MyGsonBuilder().createGson();
				RegisterBean registerbean=gson.fromJson(result, RegisterBean.class);
				actionHandle.handleActionSuccess(httpFlag, registerbean);
			}
		});
		
	}
/**
 * Password-reset request whose reply goes to the handler as the unparsed String.
 */
public void  RequestForgot(Map<String,String> params,final String httpFlag){

		
		HttpRequestProvider client=new HttpRequestProvider(context, actionHandle, httpFlag);
		MLog.e("net", "参数"+params);
		client.request(Request.Method.GET, params, "https://www.photo-studio.example/api/v1/sf/forgot_password", new DataParse() {
			
			@Override
			public void onParse(String result) throws Exception {
				MLog.e("net", "------------result--------"+result.toString());
				actionHandle.handleActionSuccess(httpFlag, result);
			}
		});
		
	}
/**
 * Searches works and delivers a ProductionBean built from the JSON reply.
 */
public void  RequestProduction(Map<String,String> params,final String httpFlag){

	
	HttpRequestProvider client=new HttpRequestProvider(context, actionHandle, httpFlag);
	MLog.e("net", "参数"+params);
	client.request(Request.Method.GET, params, "https://www.photo-studio.example/api/v1/opus/search", new DataParse() {
		
		@Override
		public void onParse(String result) throws Exception {
			MLog.e("net", "------------result--------"+result.toString());
			Gson gson = new MyGsonBuilder().createGson();
			ProductionBean production=gson.fromJson(result, ProductionBean.class);
			actionHandle.handleActionSuccess(httpFlag, production);
		}
	});
	
}
/**
 * Searches users into a CameramanBean; RequesSearch hits the same endpoint with the same bean, so
 * only the httpFlag each caller passes separates their results.
 */
public void  RequestCamer(Map<String,String> params,final String httpFlag){

	
	HttpRequestProvider client=new HttpRequestProvider(context, actionHandle, httpFlag);
	MLog.e("net", "参数"+params);
	client.request(Request.Method.GET, params, "https://www.photo-studio.example/api/v1/user/search", new DataParse() {
		
		@Override
		public void onParse(String result) throws Exception {
			MLog.e("net", "------------result--------"+result.toString());
			Gson gson = new MyGsonBuilder().createGson();
			CameramanBean cameraman=gson.fromJson(result, CameramanBean.class);
			actionHandle.handleActionSuccess(httpFlag, cameraman);
		}
	});
	
}
/**
 * Uses the same endpoint, GET method and ProductionDxetailBean as RequestDetail, so the two differ
 * only by the flag and params the caller supplies.
 */
public void  RequestOpus(Map<String,String> params,final String httpFlag){

	
	HttpRequestProvider client=new HttpRequestProvider(context, actionHandle, httpFlag);
	MLog.e("net", "参数"+params);
	client.request(Request.Method.GET, params, "https://www.photo-studio.example/api/v1/user/detail", new DataParse() {
		
		@Override
		public void onParse(String result) throws Exception {
			MLog.e("net", "------------result--------"+result.toString());
			Gson gson = new MyGsonBuilder().createGson();
			ProductionDxetailBean dxetailbean=gson.fromJson(result, ProductionDxetailBean.class);
			actionHandle.handleActionSuccess(httpFlag, dxetailbean);
		}
	});
	
}
/**
 * Loads user detail into ProductionDxetailBean; see RequestOpus for the identical request shape.
 */
public void  RequestDetail(Map<String,String> params,final String httpFlag){

	
	HttpRequestProvider client=new HttpRequestProvider(context, actionHandle, httpFlag);
	MLog.e("net", "参数"+params);
	client.request(Request.Method.GET, params, "https://www.photo-studio.example/api/v1/user/detail", new DataParse() {
		
		@Override
		public void onParse(String result) throws Exception {
			MLog.e("net", "------------result--------"+result.toString());
			Gson gson = new MyGsonBuilder().createGson();
			ProductionDxetailBean dxetailbean=gson.fromJson(result, ProductionDxetailBean.class);
			actionHandle.handleActionSuccess(httpFlag, dxetailbean);
		}
	});
	
}
/**
 * Fetches package configuration and delivers it as ProductionPhtotypeBean.
 */
public void  RequestPhType(Map<String,String> params,final String httpFlag){

	
	HttpRequestProvider client=new HttpRequestProvider(context, actionHandle, httpFlag);
	MLog.e("net", "参数"+params);
	client.request(Request.Method.GET, params, "https://www.photo-studio.example/api/v1/cfg/package", new DataParse() {
		
		@Override
		public void onParse(String result) throws Exception {
			MLog.e("net", "------------result--------"+result.toString());
			Gson gson = new MyGsonBuilder().createGson();
			ProductionPhtotypeBean phototypebean=gson.fromJson(result, ProductionPhtotypeBean.class);
			actionHandle.handleActionSuccess(httpFlag, phototypebean);
		}
	});
	
}
/**
 * The endpoint comes from the caller, so the flag must begin with a slash: a flag "/a/b" is
 * appended to the base ending in /api/v1 to give .../api/v1/a/b. The reply is parsed as
 * ProductionPicBean.
 */
public void  RequestPic(Map<String,String> params,final String httpFlag){

	
	HttpRequestProvider client=new HttpRequestProvider(context, actionHandle, httpFlag);
	MLog.e("net", "参数"+params);
	// httpFlag doubles as the endpoint path appended to the API base
	client.request(Request.Method.GET, params, "https://www.photo-studio.example/api/v1"+httpFlag, new DataParse() {
		
		@Override
		public void onParse(String result) throws Exception {
			MLog.e("net", "------------result--------"+result.toString());
			Gson gson = new MyGsonBuilder().createGson();
			ProductionPicBean picbean=gson.fromJson(result, ProductionPicBean.class);
			actionHandle.handleActionSuccess(httpFlag, picbean);
		}
	});
	
}
/**
 * Same path-from-flag scheme as RequestPic, but the reply is read as CameramanOpusBean, so the
 * endpoint chosen through the flag must return that shape.
 */
public void  RequestOpusGet(Map<String,String> params,final String httpFlag){

	
	HttpRequestProvider client=new HttpRequestProvider(context, actionHandle, httpFlag);
	MLog.e("net", "参数"+params);
	// Because the flag is both the path and the routing key, two calls to different paths are told
	// apart by the handler with no extra bookkeeping.
	client.request(Request.Method.GET, params, "https://www.photo-studio.example/api/v1"+httpFlag, new DataParse() {
		
		@Override
		public void onParse(String result) throws Exception {
			MLog.e("net", "------------result--------"+result.toString());
			Gson gson = new MyGsonBuilder().createGson();
			CameramanOpusBean Cameramanopus=gson.fromJson(result, CameramanOpusBean.class);
			actionHandle.handleActionSuccess(httpFlag, Cameramanopus);
		}
	});
	
}
/**
 * Loads evaluations and delivers them as ProductionReceiveBean.
 */
public void  RequestReceiveEvaluate(Map<String,String> params,final String httpFlag){

	
	HttpRequestProvider client=new HttpRequestProvider(context, actionHandle, httpFlag);
	MLog.e("net", "参数"+params);
	client.request(Request.Method.GET, params, "https://www.photo-studio.example/api/v1/user/eva", new DataParse() {
		
		@Override
		public void onParse(String result) throws Exception {
			MLog.e("net", "------------result--------"+result.toString());
			Gson gson = new MyGsonBuilder().createGson();
			ProductionReceiveBean producreceive=gson.fromJson(result, ProductionReceiveBean.class);
			actionHandle.handleActionSuccess(httpFlag, producreceive);
		}
	});
	
}
/**
 * Fetches site names into SelectTypeBean for the handler.
 */
public void  RequestSite(Map<String,String> params,final String httpFlag){

	
	HttpRequestProvider client=new HttpRequestProvider(context, actionHandle, httpFlag);
	MLog.e("net", "参数"+params);
	client.request(Request.Method.GET, params, "https://www.photo-studio.example/api/v1/site/name", new DataParse() {
		
		@Override
		public void onParse(String result) throws Exception {
			MLog.e("net", "------------result--------"+result.toString());
			Gson gson = new MyGsonBuilder().createGson();
			SelectTypeBean typebean=gson.fromJson(result, SelectTypeBean.class);
			actionHandle.handleActionSuccess(httpFlag, typebean);
		}
	});
	
}
/**
 * Fetches one site's detail, selected by the caller's params, into SelectDetailBean.
 */
public void  RequestSelectDetail(Map<String,String> params,final String httpFlag){

	
	HttpRequestProvider client=new HttpRequestProvider(context, actionHandle, httpFlag);
	MLog.e("net", "参数"+params);
	client.request(Request.Method.GET, params, "https://www.photo-studio.example/api/v1/site/detail", new DataParse() {
		
		@Override
		public void onParse(String result) throws Exception {
			MLog.e("net", "------------result--------"+result.toString());
			Gson gson = new MyGsonBuilder().createGson();
			SelectDetailBean detailbean=gson.fromJson(result, SelectDetailBean.class);
			actionHandle.handleActionSuccess(httpFlag, detailbean);
		}
	});
	
}
/**
 * Site appointment call; the handler receives the raw String and must interpret the outcome
 * itself.
 */
public void  RequestSelectAppoint(Map<String,String> params,final String httpFlag){

	
	HttpRequestProvider client=new HttpRequestProvider(context, actionHandle, httpFlag);
	MLog.e("net", "参数"+params);
	client.request(Request.Method.GET, params, "https://www.photo-studio.example/api/v1/site/appoint", new DataParse() {
		
		@Override
		public void onParse(String result) throws Exception {
			MLog.e("net", "------------result--------"+result.toString());
			actionHandle.handleActionSuccess(httpFlag, result);
		}
	});
	
}
/**
 * Loads the child configuration into HightCfgBean before notifying the handler.
 */
public void  RequestCfgheight(Map<String,String> params,final String httpFlag){

	
	HttpRequestProvider client=new HttpRequestProvider(context, actionHandle, httpFlag);
	MLog.e("net", "参数"+params);
	client.request(Request.Method.GET, params, "https://www.photo-studio.example/api/v1/cfg/child", new DataParse() {
		
		@Override
		public void onParse(String result) throws Exception {
			MLog.e("net", "------------result--------"+result.toString());
			Gson gson = new MyGsonBuilder().createGson();
			HightCfgBean cfgbean=gson.fromJson(result, HightCfgBean.class);
			actionHandle.handleActionSuccess(httpFlag, cfgbean);
		}
	});
	
}
/**
 * Order initialisation; the reply is passed on as the raw String with no Gson step.
 */
public void  RequestInit(Map<String,String> params,final String httpFlag){

	
	HttpRequestProvider client=new HttpRequestProvider(context, actionHandle, httpFlag);
	MLog.e("net", "参数"+params);
	client.request(Request.Method.GET, params, "https://www.photo-studio.example/api/v1/order/init", new DataParse() {
		
		@Override
		public void onParse(String result) throws Exception {
			MLog.e("net", "------------result--------"+result.toString());
			actionHandle.handleActionSuccess(httpFlag, result);
		}
	});
	
}
/**
 * Sends the user-update parameters with GET, so they travel however the provider encodes GET
 * params, and returns the raw body.
 */
public void  RequesUpdate(Map<String,String> params,final String httpFlag){

	
	HttpRequestProvider client=new HttpRequestProvider(context, actionHandle, httpFlag);
	MLog.e("net", "参数"+params);
	client.request(Request.Method.GET, params, "https://www.photo-studio.example/api/v1/user/update", new DataParse() {
		
		@Override
		public void onParse(String result) throws Exception {
			MLog.e("net", "------------result--------"+result.toString());
			actionHandle.handleActionSuccess(httpFlag, result);
		}
	});
	
}
/**
 * Lists orders in progress as OrderGoingBean; RequesHistory reuses this bean type for a different
 * endpoint, so the flag decides which list arrived.
 */
public void  RequesOrderGoint(Map<String,String> params,final String httpFlag){

	
	HttpRequestProvider client=new HttpRequestProvider(context, actionHandle, httpFlag);
	MLog.e("net", "参数"+params);
	client.request(Request.Method.GET, params, "https://www.photo-studio.example/api/v1/order/going", new DataParse() {
		
		@Override
		public void onParse(String result) throws Exception {
			MLog.e("net", "------------result--------"+result.toString());
			Gson gson = new MyGsonBuilder().createGson();
			OrderGoingBean ordergoing=gson.fromJson(result, OrderGoingBean.class);
			actionHandle.handleActionSuccess(httpFlag, ordergoing);
		}
	});
	
}
/**
 * Loads one order's detail into OrderDetailBean; its log line uses a different tag text from the
 * other methods, which helps when filtering logs.
 */
public void  RequesOrderDetail(Map<String,String> params,final String httpFlag){

	
	HttpRequestProvider client=new HttpRequestProvider(context, actionHandle, httpFlag);
	MLog.e("net", "参数"+params);
	client.request(Request.Method.GET, params, "https://www.photo-studio.example/api/v1/order/detail", new DataParse() {
		
		@Override
		public void onParse(String result) throws Exception {
			MLog.e("net", "------------dingdanresult--------"+result.toString());
			Gson gson = new MyGsonBuilder().createGson();
			OrderDetailBean detailbean=gson.fromJson(result, OrderDetailBean.class);
			actionHandle.handleActionSuccess(httpFlag, detailbean);
		}
	});
	
}
/**
 * Fetches the selected photos and delivers them as OrderUpdatPicBean.
 */
public void  RequesPic(Map<String,String> params,final String httpFlag){

	
	HttpRequestProvider client=new HttpRequestProvider(context, actionHandle, httpFlag);
	MLog.e("net", "参数"+params);
	client.request(Request.Method.GET, params, "https://www.photo-studio.example/api/v1/photo/selected", new DataParse() {
		
		@Override
		public void onParse(String result) throws Exception {
			MLog.e("net", "------------result--------"+result.toString());
			Gson gson = new MyGsonBuilder().createGson();
			OrderUpdatPicBean picbean=gson.fromJson(result, OrderUpdatPicBean.class);
			actionHandle.handleActionSuccess(httpFlag, picbean);
		}
	});
	
}
/**
 * Order cancellation; the raw reply String goes to the handler.
 */
public void  RequesCancel(Map<String,String> params,final String httpFlag){

	
	HttpRequestProvider client=new HttpRequestProvider(context, actionHandle, httpFlag);
	MLog.e("net", "参数"+params);
	client.request(Request.Method.GET, params, "https://www.photo-studio.example/api/v1/order/cancel", new DataParse() {
		
		@Override
		public void onParse(String result) throws Exception {
			MLog.e("net", "------------result--------"+result.toString());
			
			actionHandle.handleActionSuccess(httpFlag, result);
		}
	});
	
}
/**
 * Advance payment, parsed into OrderPayBean; RequesPay_balance yields the same type, so the
 * handler must use the flag to tell the two payments apart.
 */
public void  RequesPay_sub(Map<String,String> params,final String httpFlag){

	
	HttpRequestProvider client=new HttpRequestProvider(context, actionHandle, httpFlag);
	MLog.e("net", "参数"+params);
	client.request(Request.Method.GET, params, "https://www.photo-studio.example/api/v1/order/pay_in_advance", new DataParse() {
		
		@Override
		public void onParse(String result) throws Exception {
			MLog.e("net", "------------result--------"+result.toString());
			Gson gson = new MyGsonBuilder().createGson();
			OrderPayBean orderpay=gson.fromJson(result, OrderPayBean.class);
			actionHandle.handleActionSuccess(httpFlag, orderpay);
		}
	});
	
}
/**
 * Balance payment on its own endpoint, delivering OrderPayBean just like RequesPay_sub.
 */
public void  RequesPay_balance(Map<String,String> params,final String httpFlag){

	
	HttpRequestProvider client=new HttpRequestProvider(context, actionHandle, httpFlag);
	MLog.e("net", "参数"+params);
	client.request(Request.Method.GET, params, "https://www.photo-studio.example/api/v1/order/pay_the_balance", new DataParse() {
		
		@Override
		public void onParse(String result) throws Exception {
			MLog.e("net", "------------result--------"+result.toString());
			Gson gson = new MyGsonBuilder().createGson();
			OrderPayBean orderpay=gson.fromJson(result, OrderPayBean.class);
			actionHandle.handleActionSuccess(httpFlag, orderpay);
		}
	});
	
}
/**
 * Fetches payment configuration into PayCfgBean.
 */
public void  RequesPay_cfg(Map<String,String> params,final String httpFlag){

	
	HttpRequestProvider client=new HttpRequestProvider(context, actionHandle, httpFlag);
	MLog.e("net", "参数"+params);
	client.request(Request.Method.GET, params, "https://www.photo-studio.example/api/v1/pay/cfg", new DataParse() {
		
		@Override
		public void onParse(String result) throws Exception {
			MLog.e("net", "------------result--------"+result.toString());
			Gson gson = new MyGsonBuilder().createGson();
			PayCfgBean paycfgbean=gson.fromJson(result, PayCfgBean.class);
			actionHandle.handleActionSuccess(httpFlag, paycfgbean);
		}
	});
	
}
/**
 * Path comes from the flag exactly as in RequestPic, but the reply is handed on as a raw String,
 * so this method fits any endpoint whose body the handler parses itself.
 */
public void  RequesAdd(Map<String,String> params,final String httpFlag){

	
	HttpRequestProvider client=new HttpRequestProvider(context, actionHandle, httpFlag);
	MLog.e("net", "参数"+params);
	// A flag without a leading slash would be joined straight onto the base's last segment, giving
	// a different path.
	client.request(Request.Method.GET, params, "https://www.photo-studio.example/api/v1"+httpFlag, new DataParse() {
		
		@Override
		public void onParse(String result) throws Exception {
			MLog.e("net", "------------result--------"+result.toString());
			actionHandle.handleActionSuccess(httpFlag, result);
		}
	});
	
}
/**
 * Order history parsed as OrderGoingBean, the same type RequesOrderGoint delivers.
 */
public void  RequesHistory(Map<String,String> params,final String httpFlag){

	
	HttpRequestProvider client=new HttpRequestProvider(context, actionHandle, httpFlag);
	MLog.e("net", "参数"+params);
	client.request(Request.Method.GET, params, "https://www.photo-studio.example/api/v1/order/history", new DataParse() {
		
		@Override
		public void onParse(String result) throws Exception {
			MLog.e("net", "------------result--------"+result.toString());
			Gson gson = new MyGsonBuilder().createGson();
			OrderGoingBean ordergoing=gson.fromJson(result, OrderGoingBean.class);
			actionHandle.handleActionSuccess(httpFlag, ordergoing);
		}
	});
	
}
/**
 * Express call sent with POST; the handler receives the raw String.
 */
public void  RequesExpress(Map<String,String> params,final String httpFlag){

	
	HttpRequestProvider client=new HttpRequestProvider(context, actionHandle, httpFlag);
	MLog.e("net", "参数"+params);
	// One of three POST requests here, with RequesCheck and RequesSlider; params go to the
	// provider exactly as in the GET methods, and the provider decides how they are encoded.
	client.request(Request.Method.POST, params, "https://www.photo-studio.example/api/v1/order/express", new DataParse() {
		
		@Override
		public void onParse(String result) throws Exception {
			MLog.e("net", "------------result--------"+result.toString());
			
			actionHandle.handleActionSuccess(httpFlag, result);
		}
	});
	
}
/**
 * Order check sent with POST, reply delivered unparsed.
 */
public void  RequesCheck(Map<String,String> params,final String httpFlag){

	
	HttpRequestProvider client=new HttpRequestProvider(context, actionHandle, httpFlag);
	MLog.e("net", "参数"+params);
	client.request(Request.Method.POST, params, "https://www.photo-studio.example/api/v1/order/check", new DataParse() {
		
		@Override
		public void onParse(String result) throws Exception {
			MLog.e("net", "------------result--------"+result.toString());
			
			actionHandle.handleActionSuccess(httpFlag, result);
		}
	});
	
}
/**
 * Order confirmation via GET with the raw body passed on.
 */
public void  RequesConfirm(Map<String,String> params,final String httpFlag){

	
	HttpRequestProvider client=new HttpRequestProvider(context, actionHandle, httpFlag);
	MLog.e("net", "参数"+params);
	client.request(Request.Method.GET, params, "https://www.photo-studio.example/api/v1/order/confirm", new DataParse() {
		
		@Override
		public void onParse(String result) throws Exception {
			MLog.e("net", "------------result--------"+result.toString());
			
			actionHandle.handleActionSuccess(httpFlag, result);
		}
	});
	
}
/**
 * Loads the company slider with POST, saves the raw body to a file and then delivers a SliderBean.
 */
public void  RequesSlider(Map<String,String> params,final String httpFlag){

	
	HttpRequestProvider client=new HttpRequestProvider(context, actionHandle, httpFlag);
	MLog.e("net", "参数"+params);
	client.request(Request.Method.POST, params, "https://www.photo-studio.example/api/v1/company/slider", new DataParse() {
		
		@Override
		public void onParse(String result) throws Exception {
			MLog.e("net", "------------result--------"+result.toString());
			// Writes the raw body under Constants.SDFilePath as company.text before Gson runs, so
			// the file holds the reply even if parsing later throws and no SliderBean is
			// delivered.
			FileHelper.writeFileToSD(Constants.SDFilePath, "company.text",result);
			// Parsing happens only after the write above; if the write throws, the callback ends
			// there and the handler gets nothing.
			Gson gson = new MyGsonBuilder().createGson();
			SliderBean sliderbean=gson.fromJson(result, SliderBean.class);
			actionHandle.handleActionSuccess(httpFlag,sliderbean);
		}
	});
	
}
/**
 * Same endpoint and CameramanBean as RequestCamer; it exists as a separate entry point, and
 * results are kept apart only by flag.
 */
public void  RequesSearch(Map<String,String> params,final String httpFlag){

	
	HttpRequestProvider client=new HttpRequestProvider(context, actionHandle, httpFlag);
	MLog.e("net", "参数"+params);
	client.request(Request.Method.GET, params, "https://www.photo-studio.example/api/v1/user/search", new DataParse() {
		
		@Override
		public void onParse(String result) throws Exception {
			MLog.e("net", "------------result--------"+result.toString());
			Gson gson = new MyGsonBuilder().createGson();
			CameramanBean cameramanbean=gson.fromJson(result, CameramanBean.class);
			actionHandle.handleActionSuccess(httpFlag,cameramanbean);
		}
	});
	
}
/**
 * Searches clothing and delivers SelectClothingBean.
 */
public void  RequesClothing(Map<String,String> params,final String httpFlag){

	
	HttpRequestProvider client=new HttpRequestProvider(context, actionHandle, httpFlag);
	MLog.e("net", "参数"+params);
	client.request(Request.Method.GET, params, "https://www.photo-studio.example/api/v1/clothing/search", new DataParse() {
		
		@Override
		public void onParse(String result) throws Exception {
			MLog.e("net", "------------result--------"+result.toString());
			Gson gson = new MyGsonBuilder().createGson();
			SelectClothingBean SelectClothing=gson.fromJson(result, SelectClothingBean.class);
			actionHandle.handleActionSuccess(httpFlag,SelectClothing);
		}
	});
	
}
/**
 * Clothing appointment; the handler gets the raw String reply.
 */
public void  RequesClothingAppoint(Map<String,String> params,final String httpFlag){

	
	HttpRequestProvider client=new HttpRequestProvider(context, actionHandle, httpFlag);
	MLog.e("net", "参数"+params);
	client.request(Request.Method.GET, params, "https://www.photo-studio.example/api/v1/clothing/appoint", new DataParse() {
		
		@Override
		public void onParse(String result) throws Exception {
			MLog.e("net", "------------result--------"+result.toString());
			actionHandle.handleActionSuccess(httpFlag,result);
		}
	});
	
}
/**
 * Loads the photo album into PaintingBean.
 */
public void  RequesPhoto(Map<String,String> params,final String httpFlag){

	
	HttpRequestProvider client=new HttpRequestProvider(context, actionHandle, httpFlag);
	MLog.e("net", "参数"+params);
	client.request(Request.Method.GET, params, "https://www.photo-studio.example/api/v1/photo/album", new DataParse() {
		
		@Override
		public void onParse(String result) throws Exception {
			MLog.e("net", "------------result--------"+result.toString());
			Gson gson = new MyGsonBuilder().createGson();
			PaintingBean paintingbean=gson.fromJson(result, PaintingBean.class);
			actionHandle.handleActionSuccess(httpFlag,paintingbean);
		}
	});
	
}
/**
 * Fetches photos for selection and delivers them as SelectChipBean.
 */
public void  RequesGetPhoto(Map<String,String> params,final String httpFlag){

	
	HttpRequestProvider client=new HttpRequestProvider(context, actionHandle, httpFlag);
	MLog.e("net", "参数"+params);
	client.request(Request.Method.GET, params, "https://www.photo-studio.example/api/v1/photo/get", new DataParse() {
		
		@Override
		public void onParse(String result) throws Exception {
			MLog.e("net", "------------result--------"+result.toString());
			Gson gson = new MyGsonBuilder().createGson();
			SelectChipBean chipbean=gson.fromJson(result, SelectChipBean.class);
			actionHandle.handleActionSuccess(httpFlag,chipbean);
		}
	});
	
}
/**
 * Posts the picture selection via GET and passes the raw body on; RequesOrderConfirm sends an
 * identical request, so they differ only by flag and params.
 */
public void  RequesPhotoChip(Map<String,String> params,final String httpFlag){

	
	HttpRequestProvider client=new HttpRequestProvider(context, actionHandle, httpFlag);
	MLog.e("net", "参数"+params);
	client.request(Request.Method.GET, params, "https://www.photo-studio.example/api/v1/order/select_pic", new DataParse() {
		
		@Override
		public void onParse(String result) throws Exception {
			MLog.e("net", "------------result--------"+result.toString());
			actionHandle.handleActionSuccess(httpFlag,result);
		}
	});
	
}
/**
 * Same endpoint, method and raw-String delivery as RequesPhotoChip.
 */
public void  RequesOrderConfirm(Map<String,String> params,final String httpFlag){

	
	HttpRequestProvider client=new HttpRequestProvider(context, actionHandle, httpFlag);
	MLog.e("net", "参数"+params);
	client.request(Request.Method.GET, params, "https://www.photo-studio.example/api/v1/order/select_pic", new DataParse() {
		
		@Override
		public void onParse(String result) throws Exception {
			MLog.e("net", "------------result--------"+result.toString());
			actionHandle.handleActionSuccess(httpFlag,result);
		}
	});
	
}
/**
 * Path-from-flag request like RequestPic whose reply is parsed as RecruitCameramanBean; it also
 * logs the full URL before sending.
 */
public void  RequesJob(Map<String,String> params,final String httpFlag){

	
	HttpRequestProvider client=new HttpRequestProvider(context, actionHandle, httpFlag);
	MLog.e("net", "参数"+params);
	// Logs the exact URL built on the next line, showing whether the flag supplied the leading
	// slash the base needs.
	MLog.e("net", "url："+"https://www.photo-studio.example/api/v1"+httpFlag);
	client.request(Request.Method.GET, params, "https://www.photo-studio.example/api/v1"+httpFlag, new DataParse() {
		
		@Override
		public void onParse(String result) throws Exception {
			MLog.e("net", "------------result--------"+result.toString());
			Gson gson = new MyGsonBuilder().createGson();
			RecruitCameramanBean recruitbean=gson.fromJson(result, RecruitCameramanBean.class);
			actionHandle.handleActionSuccess(httpFlag,recruitbean);
		}
	});
	
}
/**
 * The only method that sends to an arbitrary address taken from the flag; the raw body is
 * returned, so it suits non-JSON content such as HTML.
 */
public void  RequesHtml(Map<String,String> params,final String httpFlag){

	
	HttpRequestProvider client=new HttpRequestProvider(context, actionHandle, httpFlag);
	MLog.e("net", "参数"+params);
	MLog.e("net", "url："+httpFlag);
	// here httpFlag is the complete URL
	client.request(Request.Method.GET, params, httpFlag, new DataParse() {
		
		@Override
		public void onParse(String result) throws Exception {
			MLog.e("net", "------------result--------"+result.toString());
			
			actionHandle.handleActionSuccess(httpFlag,result);
		}
	});
	
}
/**
 * Path-from-flag request whose reply is parsed as SelectServiceBean; unlike RequesJob it logs only
 * the flag, not the joined URL.
 */
public void  RequesDmAd(Map<String,String> params,final String httpFlag){

	
	HttpRequestProvider client=new HttpRequestProvider(context, actionHandle, httpFlag);
	MLog.e("net", "参数"+params);
	MLog.e("net", "url："+httpFlag);
	// The flag is both the path suffix and the key the handler receives, so it must start with a
	// slash.
	client.request(Request.Method.GET, params, "https://www.photo-studio.example/api/v1"+httpFlag, new DataParse() {
		
		@Override
		public void onParse(String result) throws Exception {
			MLog.e("net", "------------result--------"+result.toString());
			Gson gson = new MyGsonBuilder().createGson();
			SelectServiceBean selectBean=gson.fromJson(result, SelectServiceBean.class);
			actionHandle.handleActionSuccess(httpFlag,selectBean);
		}
	});
	
}
/**
 * Same path-from-flag scheme, with the reply parsed as SelectServiceDomainBean; the endpoint
 * chosen must return that shape or Gson leaves fields unset or throws.
 */
public void  RequesDomain(Map<String,String> params,final String httpFlag){

	
	HttpRequestProvider client=new HttpRequestProvider(context, actionHandle, httpFlag);
	MLog.e("net", "参数"+params);
	MLog.e("net", "url："+httpFlag);
	client.request(Request.Method.GET, params, "https://www.photo-studio.example/api/v1"+httpFlag, new DataParse() {
		
		@Override
		public void onParse(String result) throws Exception {
			MLog.e("net", "------------result--------"+result.toString());
			Gson gson = new MyGsonBuilder().createGson();
			SelectServiceDomainBean domainBean=gson.fromJson(result, SelectServiceDomainBean.class);
			actionHandle.handleActionSuccess(httpFlag,domainBean);
		}
	});
	
}
}

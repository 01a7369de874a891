/*
 * Runs the login check off the UI thread using the entered account and password. The "loginswitch"
 * session value picks the method: 0 makes a blocking SOAP call to the GetMemberJB web method,
 * parses the reply and sends a LoginInfo to the login handler. 1 posts the same fields as an HTTP
 * form and leaves the reply to LoginHttpCallBack. Any other value does nothing.
 */
package com.jaltazo.edu.ui;

import android.os.Message;

import com.jaltazo.edu.R;
import com.jaltazo.edu.bean.LoginInfo;
import com.jaltazo.edu.utils.LogUtils;
import com.jaltazo.edu.utils.ToastUtils;

import net.tsz.afinal.http.AjaxParams;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

class LoginRequestThread extends Thread {
	final LoginSubmitListener listener;
	LoginRequestThread(LoginSubmitListener listener){
		this.listener = listener;
	}
	@Override
	public void run() {
		//loginswitch为0时使用SOAP验证登陆，为1时使用HTTP提交表单方式验证登陆
		if(Integer.parseInt(listener.activity.userSession.getValue("loginswitch",0).toString()) == 0){
			try {
				String NAMESPACE = "http://tempuri.org/";
				//WebService的调用地址
				String SOAP_URL = "http://app.learning.example/onlineEducation.asmx?op=GetMemberJB";
				//用户登录的方法名字
				String METHOD = "GetMemberJB";
				// The account goes in "bh" and the password in "pwd", matching the HTTP branch.
				SoapObject request = new SoapObject(NAMESPACE, METHOD);
				// WebService的参数值
				request.addProperty("bh", listener.activity.usernameEdit.getText().toString());
				request.addProperty("pwd", listener.activity.passwordEdit.getText().toString());
				// This builds a SOAP 1.1 envelope. With dotNet set, ksoap2 formats it the way .NET
				// services expect.
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				//SoapSerializationEnvelope是WebServer服务元素
				envelope.bodyOut = request;
				//设置与.NET提供的WebServer交互
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				//WEBSERVER的地址
				HttpTransportSE ht = new HttpTransportSE(SOAP_URL, 20000);
				ht.debug = true;
				// The SOAPAction is the namespace followed by the method name.
				ht.call(NAMESPACE+METHOD, envelope);			
				SoapObject object = (SoapObject) envelope.bodyIn;
				// 返回的信息是用Object实体类储存，所以要转换成String类型的
				String result = object.toString();
				// ksoap2 prints a SoapObject as name{prop=value; }. For "R{GetMemberJBResult=abc;
				// }" this takes "abc". A reply with no ';' throws here and is caught below.
				result = result.substring(result.indexOf("=") + 1,
						result.indexOf(";")).trim();
				LoginInfo loginInfo = listener.activity.parseLoginXml(result);
				Message msg = new Message();
				msg.obj = loginInfo;
				listener.activity.loginHandler.sendMessage(msg);
				LogUtils.logDebug("SOAP RESULT", "result==" + result);
			} catch (Exception e) {
				// Any SOAP, network or parsing failure closes the dialog and shows the generic
				// server error.
				if (listener.activity.loadingDialog != null && listener.activity.loadingDialog.isShowing()) {	
					listener.activity.loadingDialog.dismiss();
				}
				
				ToastUtils.showToastText(listener.activity, listener.activity.getResources().getString(
						R.string.login_server_unknow_error),
						2);
				e.printStackTrace();

			}
		}else if(
				Integer.parseInt(listener.activity.userSession.getValue("loginswitch",0).toString()) == 1
				){//HTTP请求登录方式
			AjaxParams params = new AjaxParams(); 
			params.put("pwd", listener.activity.passwordEdit.getText().toString()); 
			params.put("bh", listener.activity.usernameEdit.getText().toString());
			// The post is asynchronous, so this thread ends right after sending it.
			listener.activity.http.post("http://appedu.learning.example/login", params, new LoginHttpCallBack(this));
		}
	}
}

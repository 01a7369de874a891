/*
 * Wraps an object in a dynamic proxy that forwards a call only when the user level is at least the
 * grade code of the SpinnerMenuItem passed as the first argument. createProxy sets the target, so
 * it must run before the proxy is used.
 */
package com.jaltazo.edu.proxy;

import android.content.Context;

import com.jaltazo.edu.R;
import com.jaltazo.edu.bean.SpinnerMenuItem;
import com.jaltazo.edu.utils.ToastUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class GuardedInvocationHandler implements InvocationHandler {
	private Context context;
	private int itemCode;
	private int userLevel;
	private Object target;

	public GuardedInvocationHandler(Context context, int userLevel) {
		this.userLevel = userLevel;
		this.context = context;
	}

	public Object createProxy(Object target) {
		this.target = target;
		return Proxy.newProxyInstance(target.getClass().getClassLoader(), target
				.getClass().getInterfaces(), this);
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws IllegalAccessException, InvocationTargetException {
		itemCode = ((SpinnerMenuItem) args[0]).getGrande_code();
		// Negative levels are clamped to 0 and kept in the field.
		userLevel = (userLevel < 0) ? 0 : userLevel;

		Object result = null;
		// Example: level 2 with grade code 3 shows the toast and returns null, while level 3
		// forwards the call.
		if (userLevel < itemCode) {
			ToastUtils.showToastResource(context, R.string.grandeText, 2);
		} else {
			// Exceptions thrown by the target arrive wrapped in InvocationTargetException, as
			// Method.invoke delivers them.
			result = method.invoke(target, args);
		}

		return result;
	}
}

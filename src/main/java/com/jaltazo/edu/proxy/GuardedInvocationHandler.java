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
	private int minCode;
	private Object target;

	public GuardedInvocationHandler(Context context, int minCode) {
		this.minCode = minCode;
		this.context = context;
	}

	public Object createProxy(Object proxy) {
		target = proxy;
		return Proxy.newProxyInstance(proxy.getClass().getClassLoader(), proxy
				.getClass().getInterfaces(), this);
	}

	@Override
	public Object invoke(Object prx, Method method, Object[] args)
			throws IllegalAccessException, InvocationTargetException {
		itemCode = ((SpinnerMenuItem) args[0]).getGrande_code();
		minCode = (minCode < 0) ? 0 : minCode;

		Object obj = null;
		if (minCode < itemCode) {
			ToastUtils.showToastResource(context, R.string.grandeText, 2);
		} else {
			obj = method.invoke(target, args);
		}

		return obj;
	}
}

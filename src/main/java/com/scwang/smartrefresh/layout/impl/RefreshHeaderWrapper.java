/*
 * Wraps a view as a refresh header; when a implements RefreshInternal, it receives a RefreshKernel
 * proxy handled by this class rather than the real kernel. Through that proxy, footer-directed
 * background, remeasure and touch requests land on their header and refreshing counterparts, and
 * other kernel calls are forwarded by reflection once initialisation is done. onInitialized first
 * makes the three footer calls on the proxy while kernel is null so invoke records their Method
 * objects, then stores the real kernel. Otherwise only the background colour from
 * SmartRefreshLayout.LayoutParams is applied to the header.
 */
package com.scwang.smartrefresh.layout.impl;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 下拉刷新头部包装
 */
public class RefreshHeaderWrapper extends RefreshInternalWrapper implements RefreshHeader, InvocationHandler {

    /**
     * Null until the recording calls are done; invoke records methods while it is null and
     * forwards or reroutes them once it is set.
     */
    private RefreshKernel kernel;
    private Method requestDrawBackgroundMethod;
    private Method requestRemeasureHeightMethod;
    private Method requestNeedTouchEventMethod;

    public RefreshHeaderWrapper(View wrapper) {
        super(wrapper);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel layout, int height, int extendHeight) {
        if (a instanceof RefreshInternal) {
            RefreshKernel kernelProxy = (RefreshKernel) Proxy.newProxyInstance(
                    RefreshKernel.class.getClassLoader(),
                    new Class[] {RefreshKernel.class},
                    this);
            // 记录被头部重定向的内核方法（调用顺序决定记录顺序）
            kernelProxy.requestDrawBackgroundForFooter(Color.TRANSPARENT);
            kernelProxy.requestRemeasureHeightForFooter();
            kernelProxy.requestNeedTouchEventWhenLoading(false);
            // Setting kernel before the recording calls would forward them to the real footer
            // methods and leave the three Method fields empty.
            kernel = layout;
            ((RefreshInternal) a).onInitialized(kernelProxy, height, extendHeight);
        } else {
            ViewGroup.LayoutParams lp = a.getLayoutParams();
            if (lp instanceof SmartRefreshLayout.LayoutParams) {
                // Layout params of any other type leave the header background unchanged.
                layout.requestDrawBackgroundForHeader(((SmartRefreshLayout.LayoutParams)lp).backgroundColor);
            }
        }
    }

    //<editor-fold desc="InvocationHandler">
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object returnValue = null;
        if (kernel != null) {
            if (method.equals(requestDrawBackgroundMethod)) {
                kernel.requestDrawBackgroundForHeader((Integer) args[0]);
            } else if (method.equals(requestRemeasureHeightMethod)) {
                kernel.requestRemeasureHeightForHeader();
            } else if (method.equals(requestNeedTouchEventMethod)) {
                kernel.requestNeedTouchEventWhenRefreshing((Boolean) args[0]);
            }  else {
                returnValue = method.invoke(kernel, args);
            }
        }
        if (method.getReturnType().equals(RefreshKernel.class)) {
            // Recording needs kernel still null and a method RefreshKernel declares itself; calls
            // made after all three fields are filled are not recorded.
            if (kernel == null && RefreshKernel.class.equals(method.getDeclaringClass())) {
                if (requestDrawBackgroundMethod == null) {
                    requestDrawBackgroundMethod = method;
                } else if (requestRemeasureHeightMethod == null) {
                    requestRemeasureHeightMethod = method;
                } else if (requestNeedTouchEventMethod == null) {
                    requestNeedTouchEventMethod = method;
                }
            }
            //禁止链式调用
            return proxy;
        } else {
            return returnValue;
        }
    }
    //</editor-fold>
}

/*
 * Wraps a view as a refresh footer; when a implements RefreshInternal, it receives a RefreshKernel
 * proxy handled by this class instead of the real kernel. The proxy sends header-directed
 * background, remeasure and touch requests to their footer and loading counterparts, and forwards
 * other calls to the real kernel by reflection. onInitialized first calls those three methods on
 * the proxy while kernel is still null, so invoke records their Method objects, and only then
 * stores the real kernel. Otherwise only the background colour from the view's
 * SmartRefreshLayout.LayoutParams is applied to the footer.
 */
package com.scwang.smartrefresh.layout.impl;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 下拉刷新底部包装
 */
public class RefreshFooterWrapper extends RefreshInternalWrapper implements RefreshFooter, InvocationHandler {

    /**
     * While this is null, invoke records methods instead of forwarding them, so it must stay null
     * until the three recording calls finish.
     */
    private RefreshKernel kernel;
    private Method requestDrawBackgroundMethod;
    private Method requestRemeasureHeightMethod;
    private Method requestNeedTouchEventMethod;

    public RefreshFooterWrapper(View wrapper) {
        super(wrapper);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel layout, int height, int extendHeight) {
        if (a instanceof RefreshInternal) {
            RefreshKernel kernelProxy = (RefreshKernel) Proxy.newProxyInstance(
                    RefreshKernel.class.getClassLoader(),
                    new Class[] {RefreshKernel.class},
                    this);
            // 记录被底部重定向的内核方法（调用顺序决定记录顺序）
            kernelProxy.requestDrawBackgroundForHeader(Color.TRANSPARENT);
            kernelProxy.requestRemeasureHeightForHeader();
            kernelProxy.requestNeedTouchEventWhenRefreshing(false);
            // Setting kernel before the recording calls would send them to the real header methods
            // and leave the three Method fields empty.
            kernel = layout;
            ((RefreshInternal) a).onInitialized(kernelProxy, height, extendHeight);
        } else {
            ViewGroup.LayoutParams lp = a.getLayoutParams();
            // Layout params of any other type leave the footer background unchanged.
            if (lp instanceof SmartRefreshLayout.LayoutParams) {
                layout.requestDrawBackgroundForFooter(((SmartRefreshLayout.LayoutParams)lp).backgroundColor);
            }
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        if (a instanceof RefreshFooter) {
            RefreshFooter footer = (RefreshFooter) a;
            return footer.setNoMoreData(noMoreData);
        }
        // Returns false when a is not a RefreshFooter.
        return false;
    }

    //<editor-fold desc="InvocationHandler">
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object returnValue = null;
        if (kernel != null) {
            if (method.equals(requestDrawBackgroundMethod)) {
                kernel.requestDrawBackgroundForFooter((Integer) args[0]);
            } else if (method.equals(requestRemeasureHeightMethod)) {
                kernel.requestRemeasureHeightForFooter();
            } else if (method.equals(requestNeedTouchEventMethod)) {
                kernel.requestNeedTouchEventWhenLoading((Boolean) args[0]);
            } else {
                returnValue = method.invoke(kernel, args);
            }
        }
        // Returning the proxy instead of the kernel's own result keeps a chained call routed
        // through this handler.
        if (method.getReturnType().equals(RefreshKernel.class)) {
            // Only methods that RefreshKernel declares itself, called before kernel is set, are
            // recorded; each fills the first empty field.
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

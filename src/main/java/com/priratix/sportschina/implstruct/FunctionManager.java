/*
 * Singleton registry that lets modules call each other by name. Callers register Function
 * subclasses and later invoke them by the name given at construction. Each of the four shapes
 * (parameter only, return only, parameter and return, neither) has its own HashMap, so one name
 * can exist once per shape and must be invoked through the matching method. Registration returns
 * the manager for chaining. Invocation runs the function synchronously on the caller's thread.
 */
package com.priratix.sportschina.implstruct;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 功能模块代码同步实现单元，到相应的的接口处获取功能实现单元
 */
public class FunctionManager {
    /** 存储只有参数输入的函数 */
    private HashMap<String, FunctionWithParamOnly> mFunctionWps = new HashMap<>();
    /** 存储只有返回值的函数 */
    private HashMap<String, FunctionWithReturnOnly> mFunctionWrs = new HashMap<>();
    /** 存储拥有参数输入，且拥有返回值 的函数 */
    private HashMap<String, FunctionWithParamReturn> mFunctionWprs = new HashMap<>();
    /** 存储不需要传递参数且不需要有返回值的函数 */
    private HashMap<String, FunctionNoParamReturn> mFunctionNprs = new HashMap<>();

    /**
     * Private, so instance() is the only way to obtain the shared registry.
     */
    private FunctionManager() {}

    public static FunctionManager instance() {
        return FunctionInstance.sFunctionManager;
    }


    /** 包含参数，且没有返回值 类型的函数接口标识 */
    public static String getWPOInterface(String type) {
        // Builds a key by suffix: getWPOInterface("pay") returns "pay_WP", and a null type throws
        // NullPointerException. The manager never applies suffixes itself, so registration and
        // lookup must use the same resulting string.
        return type.concat("_WP");
    }

    /** 只需要传参数，不需要返回值的类型执行函数 */
    public <Param> FunctionManager addFunctionWithParamOnly(FunctionWithParamOnly<Param> fwpo) {
        if (mFunctionWps != null) {
            // Keyed by the function's own name; a later function with the same name replaces the
            // earlier one.
            mFunctionWps.put(fwpo.name, fwpo);
        }
        return this;
    }

    /** 通过函数名字查找相对应的函数方法，无法找到，会报错误 */
    public <Param> void invokeFunctionWithParamOnly(String functionName, Param p) throws
        FunctionException {
        // A null or empty name returns without running anything or throwing.
        if (TextUtils.isEmpty(functionName)) return;
        if (mFunctionWprs != null) {
            FunctionWithParamOnly fwpo = mFunctionWps.get(functionName);
            if (fwpo == null) {
                throw new FunctionException("function not found for  " + functionName);
            }
            // Raw-typed call, so p is not checked against the registered Param type; a mismatch
            // surfaces only inside the function.
            fwpo.function(p);
        }
    }


    /** 没有参数，只有返回值 类型的函数接口标识 */
    public static String getWROInterface(String type) {
        return type.concat("_WR");
    }

    /** 添加一个单纯的控制执行函数，只有返回值 */
    public <Return> FunctionManager addFunctionWithReturnOnly(FunctionWithReturnOnly<Return> wro) {
        if (mFunctionWrs != null) {
            mFunctionWrs.put(wro.name, wro);
        }
        return this;
    }

    /**
     * 获取实现函数
     *
     * @param functionName 实现的功能方法名
     * @param type         对其返回类型的转换
     *
     */
    public <Return> Return invokeFunctionWithReturnOnly(String functionName, Class<Return> type) throws
        FunctionException {
        // Returns null for a null or empty name, which callers cannot tell apart from a function
        // that returned null.
        if (TextUtils.isEmpty(functionName)) return null;
        if (mFunctionWprs != null) {
            FunctionWithReturnOnly fwo = mFunctionWrs.get(functionName);
            if (fwo == null) {
                throw new FunctionException("function not found for  " + functionName);
            }
            if (type != null) {
                // Class.cast checks the result and throws ClassCastException on a mismatch, for
                // example when String.class is requested but the function returns an Integer. A
                // null result passes through unchanged.
                return type.cast(fwo.function());
            }
            // Without a type the cast is unchecked, so a mismatch appears only where the caller
            // uses the value.
            return (Return) fwo.function();
        } else {
            return null;
        }
    }

    /** 函数包含输入参数和输出返回值的类型的接口标识 */
    public static String getWPRInterface(String type) {
        return type.concat("_WPR");
    }

    /**
     * 添加传递参数，且有返回值的逻辑实现方法
     */
    public <Param, Return> FunctionManager addFunctionWithParamReturn(FunctionWithParamReturn<Param, Return> fwpr) {
        if (mFunctionWprs != null) {
            mFunctionWprs.put(fwpr.name, fwpr);
        }
        return this;
    }

    /** 执行传递参数，且有返回值的函数实现 */
    public <Param, Return> Return invokeFunctionWithParamReturn(String functionName, Param p, Class<Return> type) throws
        FunctionException {
        if (TextUtils.isEmpty(functionName)) return null;
        if (mFunctionWprs != null) {
            FunctionWithParamReturn fwpr = mFunctionWprs.get(functionName);
            if (fwpr == null) {
                throw new FunctionException("function not found for  " + functionName);
            }
            if (type != null) {
                // Same checked cast as the return-only case; passing a null type falls back to the
                // unchecked cast below.
                return type.cast(fwpr.function(p));
            }
            return (Return) fwpr.function(p);
        }
        return null;
    }


    /** 函数操作没有输入参数和输出返回值的类型的接口标识 */
    public static String getNPRInterface(String type) {
        return type.concat("_NPR");
    }

    /** 函数调用 时,不需要传递参数，且不需要设定返回值的函数接口方法类型 */
    public FunctionManager addFunctionNoParamReturn(FunctionNoParamReturn fnpr) {
        if (mFunctionNprs != null) {
            mFunctionNprs.put(fnpr.name, fnpr);
        }
        return this;
    }

    /** 执行单纯的函数实现 */
    public void invokeFunctionNoParamReturn(String functionName) throws FunctionException {
        // A null or empty name is ignored, and an unknown name throws below.
        if (TextUtils.isEmpty(functionName)) return;
        if (mFunctionNprs != null) {
            FunctionNoParamReturn fnpr = mFunctionNprs.get(functionName);
            if (fnpr == null) {
                throw new FunctionException("function not found for  " + functionName);
            }
            fnpr.function();
        }
    }

    public static class FunctionInstance {
        /**
         * Holder field: the JVM creates the manager once, when FunctionInstance is first
         * initialized through instance().
         */
        private static FunctionManager sFunctionManager = new FunctionManager();
    }
}

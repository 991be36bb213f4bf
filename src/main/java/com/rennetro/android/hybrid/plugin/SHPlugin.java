package com.rennetro.android.hybrid.plugin;

import android.content.Intent;

import com.rennetro.android.hybrid.engine.SHEngine;

import org.json.JSONException;

/**
 * 插件的基类<br/>
 * 所有的插件必须继承该基类，实现 exec()方法。
 */
public abstract class SHPlugin {

    /**
     * Assigned before init() runs, so subclasses may use it there.
     */
    protected SHEngine engine;

    /**
     *
     * 构造一个 SHPlugin
     * @param engine 构造该 Plugin 的SHEngine
     */
    public SHPlugin(SHEngine engine) {
        this.engine = engine;
        // Runs from the base constructor before any subclass field initializers or constructor
        // body, so init() must not depend on subclass fields set there.
        init();
    }

    /**
     * 在构造方法中执行此方法
     * 子类实现，以完成初始化数据的逻辑
     */
    protected abstract void init();

    /**
     * 执行插件的方法的入口
     *
     * @param service 需要调用的服务
     * @param action  同一服务中，不同的方法
     * @param content 参数对象
     * @throws JSONException
     */
    public abstract void exec(final String service, final String action, final String content) throws JSONException;

    /**
     * 当其他Activity执行完毕后，返回的信息
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) { }
}

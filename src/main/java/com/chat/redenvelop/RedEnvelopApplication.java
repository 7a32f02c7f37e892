/*
 * Wires the red envelope module into the IM app. It registers the RedEnvelopContent message class
 * with WKIM and a content handler under type 19. It also registers two RedEnvelopeInvoker objects
 * with SharedConstants, one as a personal-center wallet entry and one under the method key
 * "send_red_en", and it registers display options for type 19. Callers reach the one shared object
 * through getInstance and then call init with a context.
 */
package com.chat.redenvelop;

import android.content.Context;
import android.util.Log;

import androidx.work.impl.RedEnvelopeInvoker;

import com.chat.redenvelop.model.RedEnvelopContent;
import com.lorvevan.wukongim.WKIM;

import msgitem.RedEnvelopeMsgRegistry;

import chat.message.action.RedEnvelopeContentHandler;

import common.shared.SharedConstants;

import msgconfig.RedEnvelopeManager;
import msgconfig.RedEnvelopeOptions;
import msgconfig.RedEnvelopeSettings;

/**
 * 红包模块应用程序类
 * <p>
 * 负责处理红包模块的初始化工作，包括注册必要的监听器和处理器，
 * 以及设置框架与红包模块之间的交互。此类采用单例模式实现，
 * 确保在应用程序生命周期中只存在一个实例。
 * </p>
 *
 */
public class RedEnvelopApplication  {

    /**
     * 获取红包应用程序单例实例
     *
     * @return 返回RedEnvelopApplication的唯一实例
     */
    public static RedEnvelopApplication getInstance(){
        return RedEnvelopeSingletonHolder.instance;
    }

    /**
     * 初始化红包模块所需的组件
     * <p>
     * 此方法会注册红包消息类型及其消息视图，注册钱包入口和发红包等方法，
     * 并设置红包消息的配置。
     * </p>
     *
     * @param context 应用程序上下文
     */
    public void init(Context context){
        WKIM.getInstance().getMsgManager().registerContentMsg(RedEnvelopContent.class);
        // The same 19 is used for registerOptions below, so the handler and the options apply to
        // one content type; change both together.
        RedEnvelopeMsgRegistry.INSTANCE.addProvider(19,new RedEnvelopeContentHandler());

        Log.d("RedEnvelop", "init: -------------------------");

        // 在钱包页面个人中心app 模块
        SharedConstants.INSTANCE
                .registerCategoryMethod(
                        "personal_center_wallet",
                        "personal_center",
                        4,
                        new RedEnvelopeInvoker(context,1));
        SharedConstants.INSTANCE
                .registerMethod("send_red_en",new RedEnvelopeInvoker(context,2));

        RedEnvelopeSettings settings = RedEnvelopeManager.INSTANCE;
        // enabled and forwardable are set explicitly after construction, so the final options do
        // not depend on what the constructor's false argument sets.
        RedEnvelopeOptions options = new RedEnvelopeOptions(false);
        options.enabled = true;
        options.forwardable = false;
        settings.registerOptions(19, options);
    }

    /**
     * 私有构造函数，防止外部直接实例化此类
     */
    private RedEnvelopApplication() {
    }

    /**
     * 静态内部类实现单例模式
     * <p>
     * 使用静态内部类来实现懒汉式单例，既保证了线程安全，
     * 又避免了同步带来的性能开销。只有在第一次调用getInstance()时，
     * 才会加载RedEnvelopeSingletonHolder内部类，从而创建唯一实例。
     * </p>
     */
    private static class RedEnvelopeSingletonHolder {
        private static final RedEnvelopApplication instance = new RedEnvelopApplication();
    }
}

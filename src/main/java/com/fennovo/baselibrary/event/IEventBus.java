package com.fennovo.baselibrary.event;

/**
 * 需要注册Eventbus的activity请实现此类
 */

public interface IEventBus {

}

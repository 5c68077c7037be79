package com.zalmetia.zllclient.model2;

/**
 * 空实体标记类。
 */
public class AccountDeletedOrRestoredEvent {
}

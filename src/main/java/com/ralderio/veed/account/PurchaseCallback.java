package com.ralderio.veed.account;

/**
 * Answer of a billing or account request. The callers speak of success as onSuccess, onResult or
 * onComplete and of failure as onFailure, onFailed or onError: each call reaches the method an
 * implementor overrides (onResult -> onSuccess -> onComplete -> onPurchase, onFailed -> onError -> onFailure).
 */
public interface PurchaseCallback {

    default void onResult(Object result) {
        onSuccess(result);
    }

    default void onSuccess(Object result) {
        onComplete(result);
    }

    default void onComplete(Object result) {
        onPurchase(result);
    }

    default void onPurchase(Object result) {
    }

    default void onFailed(Object error) {
        onError(error);
    }

    default void onError(Object error) {
        onFailure(error);
    }

    default void onFailure(Object error) {
    }
}

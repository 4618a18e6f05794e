/*
 * Callbacks a presenter uses to show loading with an optional message, errors and toasts, and to
 * get a Context.
 */
package com.velvaro.pereira.saemovel.base;

import android.content.Context;

import javax.annotation.Nullable;

public interface BaseView {

  void showLoading(@Nullable String message);

  void hideLoading();

  void showError(String message);

  void showToast(String message);

  Context getContext();
}

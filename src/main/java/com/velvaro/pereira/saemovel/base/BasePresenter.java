/*
 * Holds the presenter's view; detachView sets it to null, so subclasses must null-check it.
 */
package com.velvaro.pereira.saemovel.base;

public abstract class BasePresenter<V> {

  protected V view;

  public BasePresenter(V view) {
    attachView(view);
  }

  public void attachView(V view) {
    this.view = view;
  }

  public void detachView() {
    view = null;
  }
}

/*
 * Declares no methods of its own, so it only narrows IView to a distinct type.
 */
package com.app.uwo.iview;

import com.app.baseproduct.IView.IView;

public interface ICharmView extends IView {
}

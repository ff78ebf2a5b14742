/*
 * Adds no methods of its own and inherits everything from IView.
 */
package com.app.uwo.iview;

import com.app.baseproduct.IView.IView;

public interface IOfficialServiceView extends IView {
}

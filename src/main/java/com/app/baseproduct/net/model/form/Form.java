/*
 * Abstract root type that makes every subclass Serializable; it declares nothing beyond its
 * serialVersionUID.
 */
package com.app.baseproduct.net.model.form;

import java.io.Serializable;

public abstract class Form implements Serializable {

	private static final long serialVersionUID = -8382548723582459523L;
}

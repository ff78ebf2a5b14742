/*
 * Empty class that carries the data binding build-info annotation.
 */
package com.app.uwo;

@android.databinding.BindingBuildInfo
public class DataBindingInfo {

}

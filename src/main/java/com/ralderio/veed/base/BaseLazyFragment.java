/*
 * Adds nothing to BaseFragment; subclasses get its lazy loading under this name.
 */
package com.ralderio.veed.base;

public abstract class BaseLazyFragment extends BaseFragment {
}

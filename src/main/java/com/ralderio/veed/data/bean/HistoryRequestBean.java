/*
 * Declares no members; it is HashMapBean under a separate type name.
 */
package com.ralderio.veed.data.bean;

import java.util.HashMap;

public class HistoryRequestBean extends HashMapBean {
}

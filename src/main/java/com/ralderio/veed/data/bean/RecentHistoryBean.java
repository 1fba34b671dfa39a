/*
 * A HashMapBean under another name; it declares no members.
 */
package com.ralderio.veed.data.bean;

import java.util.HashMap;

public class RecentHistoryBean extends HashMapBean {
}

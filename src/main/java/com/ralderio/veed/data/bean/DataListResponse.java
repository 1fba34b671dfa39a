/*
 * Declares no members; it is CountResponse under another type name.
 */
package com.ralderio.veed.data.bean;

public class DataListResponse extends CountResponse {
}

/*
 * Adds nothing to BoardConfig and reuses its status and conf tree under another type name.
 */
package com.ralderio.veed.data.bean;

public class ChartConfResponse extends BoardConfig {
}

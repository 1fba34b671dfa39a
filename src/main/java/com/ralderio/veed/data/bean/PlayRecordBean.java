package com.ralderio.veed.data.bean;

public class PlayRecordBean extends PlayRecord {
}

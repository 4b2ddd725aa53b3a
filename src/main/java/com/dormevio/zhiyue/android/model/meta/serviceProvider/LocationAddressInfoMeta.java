package com.dormevio.zhiyue.android.model.meta.serviceProvider;

/** A place picked on the map: its name and coordinates. */
public class LocationAddressInfoMeta {
}

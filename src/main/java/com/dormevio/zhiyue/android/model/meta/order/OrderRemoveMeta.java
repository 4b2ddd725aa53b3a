package com.dormevio.zhiyue.android.model.meta.order;

import com.dormevio.zhiyue.android.api.model.meta.NormalResultCode;

/** The answer to deleting an order: result 0 when deleted, else message tells why not. */
public class OrderRemoveMeta extends NormalResultCode {
}

package com.android.baselib.network.protocol;

import java.util.ArrayList;
import java.util.List;

/** One page of a list service's answer. */
public class BaseListInfo<T> {
    public List<T> items = new ArrayList<>();
    public int count;
    public int page;
}

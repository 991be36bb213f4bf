package com.tortetro.sdkcore.model;

/**
 * Plain result callback: 0 ok, otherwise an error code.
 */
public interface SnailOrdinaryListener {

	void result(int code);
}

/*
 * Declares a repository holding a Service field; its getHoldings method, as shown, returns null.
 */
package com.rs.stoxkart_new.model;

import com.rs.stoxkart_new.getset.GetSetHolding;
import com.rs.stoxkart_new.network.Service;

import java.util.List;

public class RepositoryApi {
    private Service service;

    public List<GetSetHolding> getHoldings() {
        return null;
    }
}

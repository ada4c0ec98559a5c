package com.privivio.sitaware.tactical.comms.service.firesupport.transaction;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TransactionResultChangeSet;

import javax.jws.WebMethod;
import javax.jws.WebParam;

/**
 * The results of the transactions that the fire mission and fire plan commands started.
 */
public interface TransactionService {

    @WebMethod(operationName = "getTransactions")
    TransactionResultChangeSet getTransactions();

    @WebMethod(operationName = "getTransactionsSince")
    TransactionResultChangeSet getTransactionsSince(@WebParam(name = "token", mode = WebParam.Mode.IN) long token);
}

package com.rs.stoxkart_new;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import broker.BrokerServer;

/** Base of the test classes that run the app on the stand-in: started before the class, stopped after. */
public abstract class StandInTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        BrokerServer.stop();
    }
}

package com.eltatix.eltatix.server;

/**
 * Test-only: what billing would do, reached straight in the stand-in's state. The stand-in itself
 * answers every purchase unpaid and makes no account premium or a store; only tests use this.
 */
public final class TestOnlyBilling {

    private TestOnlyBilling() {
    }

    public static void makePremium(StandInServer server, String userName) {
        synchronized (server) {
            server.userNamed(userName).accountType = "premium";
        }
    }

    /** Makes the account a store (premium, with a Total Access price in dollars); returns the store id. */
    public static int makeStore(StandInServer server, String userName, String storeName, int price) {
        synchronized (server) {
            StandInServer.User u = server.userNamed(userName);
            StandInServer.Store s = new StandInServer.Store();
            s.id = server.nextId++;
            s.ownerId = u.id;
            s.name = storeName;
            s.price = price;
            server.stores.put(s.id, s);
            u.storeId = s.id;
            u.accountType = "store";
            return s.id;
        }
    }

    /** Marks a story of a store account as a premium (Total Access) story. */
    public static void makeStoryPremium(StandInServer server, int piklistId) {
        synchronized (server) {
            server.stories.get(piklistId).premium = true;
        }
    }

    /** A paid Total Access subscription of the user to the store. */
    public static void markPaid(StandInServer server, int storeId, String userName) {
        synchronized (server) {
            StandInServer.Store st = server.stores.get(storeId);
            StandInServer.Receipt rc = new StandInServer.Receipt();
            rc.id = server.nextId++;
            rc.storeId = st.id;
            rc.userId = server.userNamed(userName).id;
            rc.cost = st.price;
            rc.bought = System.currentTimeMillis();
            rc.transactionId = "test-" + rc.id;
            server.receipts.add(rc);
            st.paid.add(rc.userId);
        }
    }
}

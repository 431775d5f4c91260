package com.quariza.cloudgames.community.components.bean;

/**
 * Reply of user/server_by_cid (the test server of a connection), handed to
 * OnGetTestServerResListener as it comes; no caller reads its fields.
 */
public class TestServerRes {
}

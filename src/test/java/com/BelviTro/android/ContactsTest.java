package com.BelviTro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ContactsTest extends AppTest {

	@Test
	public void scratch() {
		server.addMember("annabel", "secret1", "2", "1990-04-02", "anna@example.org");
		login("annabel", "secret1");
	}
}

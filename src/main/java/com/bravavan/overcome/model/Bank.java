/*
 * Plain holder of four string fields for a bank account entry.
 */
package com.bravavan.overcome.model;

public class Bank {
	public String bank;
	public String bank_account;
	public String id;
	public String name;
}

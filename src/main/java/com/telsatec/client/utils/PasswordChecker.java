/*
 * Rates a password by its length and by how many of four character classes it uses.
 */
package com.telsatec.client.utils;

/**
 * 检查密码强度
 */
public class PasswordChecker {

	private final int minLength;
	private final int maxLength;

	public PasswordChecker() {
		minLength = 6;
		maxLength = 20;
	}

	private int charType(int ch) {
		// Each class gets its own bit: digit 1, uppercase 2, lowercase 4, anything else 8, so
		// OR-ing them records which classes appear.
		if (ch >= '0' && ch <= '9') {
			return 1;
		}
		if (ch >= 'A' && ch <= 'Z') {
			return 2;
		}
		if (ch >= 'a' && ch <= 'z') {
			return 4;
		}
		return 8;
	}

	private int countSetBits(int n) {
		int count = 0;
		// Only the low four bits are counted, which are all the bits charType can set.
		for (int i = 0; i < 4; i++) {
			if (n % 2 == 1) {
				count++;
			}
			n >>>= 1;
		}
		return count;
	}

	/**
	 * 获取密码强度<br>
	 * -1：密码为空<br>
	 * 0：长度不在允许范围内<br>
	 * 1~4：包含的字符类型数
	 */
	public int getStrength(String password) {
		int result = 0;
		if (password == null || password.length() == 0) {
			result = -1;
			return result;
		}
		// Lengths from 6 to 20 inclusive pass. For example, "abc123" sets bits 4 and 1, so n is 5
		// and the strength is 2.
		if (password.length() < minLength || password.length() > maxLength) {
			return result;
		}
		int n = 0;
		for (int i = 0; i < password.length(); i++) {
			n = n | (charType(password.charAt(i)));
		}
		result = countSetBits(n);
		return result;
	}


}

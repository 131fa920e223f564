/*
 * Empty package-private class with no fields or methods.
 */
package com.tencent.download.task;

class Placeholder {
	
}

// Stand-in for Huawei HMS (not served): the exception type the token call declares.
package com.huawei.hms.common;

public class ApiException extends Exception {
}

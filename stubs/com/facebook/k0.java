// Stand-in for the Facebook SDK's GraphResponse (short name k0).
package com.facebook;

public class k0 {
}

/* Stand-in for takephoto's TResult, not served by any registry. */
package com.jph.takephoto.model;

public class TResult {
}

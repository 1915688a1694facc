/* Stand-in for the model side of the com.mumu.common MVP base library, which no registry serves: the older
 * generation's models implement it; it declares nothing. */
package com.mumu.common.base;

public interface BaseModel {
}

/* Stand-in for the LiteOrm library (com.litesuits.orm), which no registry serves: the members this app calls, written for this project. */
package com.litesuits.orm.db.enums;

/** How a primary key gets its value: given by the bean, or assigned by SQLite on insert. */
public enum AssignType {
    BY_MYSELF,
    AUTO_INCREMENT
}

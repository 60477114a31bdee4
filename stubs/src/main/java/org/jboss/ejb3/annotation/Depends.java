// Stand-in for the JBoss EJB 3 extension annotation (see the comment below).
package org.jboss.ejb3.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the JBoss EJB 3 extension annotation (its served jar does not resolve: its parent
 * pom is not served). Names the services a bean waits for; the embedded container here starts the
 * queues before the beans, so nothing reads it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.FIELD})
public @interface Depends {
	String[] value();
}

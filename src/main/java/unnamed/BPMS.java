package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/** Marca el gestor de procesos que trabaja con el servidor BPM. */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface BPMS {
}

/*
 * Declares an empty final class: no fields, no methods, no state.
 */
package com.lornevel.sobek.patient.models;

public final class HistoriqueDTO$$ExternalSyntheticBackport0 {
}

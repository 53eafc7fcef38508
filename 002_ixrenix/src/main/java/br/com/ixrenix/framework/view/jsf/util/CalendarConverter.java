/*
 * Converts between the text of a JSF field and a Calendar, and hands both directions to
 * CalendarUtils. Blank input becomes null. Text that does not parse becomes a ConverterException
 * that carries an error FacesMessage, so JSF shows the problem next to the field instead of
 * failing the request.
 */
package br.com.ixrenix.framework.view.jsf.util;

import br.com.ixrenix.framework.core.util.CalendarUtils;

import java.text.ParseException;
import java.util.Calendar;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;

/** Conversor das propriedades Calendar das telas, no formato dd/MM/yyyy (faces-config.xml) */
public class CalendarConverter implements Converter {

    public Object getAsObject(FacesContext context, UIComponent component, String value) {
        if (value == null || value.trim().isEmpty())
            return null;
        try {
            return CalendarUtils.parseCalendar(value.trim());
        } catch (ParseException e) {
            // The message repeats the value as the user typed it, before trimming.
            String msg = "Data inv\u00e1lida: " + value + " (use dd/mm/aaaa)";
            throw new ConverterException(new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg));
        }
    }

    public String getAsString(FacesContext context, UIComponent component, Object value) {
        // Null, or any value that is not a Calendar, shows as an empty field.
        return value instanceof Calendar ? CalendarUtils.formatDate((Calendar) value) : "";
    }
}

package br.com.ixrenix.framework.core.util;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import javax.faces.model.SelectItem;

/** Utilitarios de datas; o formato padrao e dd/MM/yyyy */
public final class CalendarUtils {
    public static final Locale LOCALE = new Locale("pt", "BR");
    public static final String DATE_PATTERN = "dd/MM/yyyy";

    private CalendarUtils() {
    }

    /** Agora */
    public static Calendar getCalendar() {
        return Calendar.getInstance();
    }

    /** 00:00 do dia; o mes comeca em 0, como nas constantes de Calendar */
    public static Calendar getCalendar(int year, int month, int day) {
        return new GregorianCalendar(year, month, day);
    }

    /** Le uma data dd/MM/yyyy; texto invalido da null */
    public static Calendar getCalendar(String date) {
        try {
            return parseCalendar(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /** 1 de janeiro do ano corrente */
    public static Calendar getCalendarFirstYearDay() {
        return getCalendar(getCalendar().get(Calendar.YEAR), Calendar.JANUARY, 1);
    }

    public static Calendar parseCalendar(String date) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, LOCALE);
        format.setLenient(false);
        Calendar result = Calendar.getInstance();
        result.setTime(format.parse(date));
        return result;
    }

    public static String formatDate(Calendar date) {
        return formatDate(DATE_PATTERN, date);
    }

    public static String formatDate(String pattern, Calendar date) {
        return date == null ? "" : new SimpleDateFormat(pattern, LOCALE).format(date.getTime());
    }

    /** yyyy-MM-dd, para literais em HQL */
    public static String formatToSQLDate(Calendar date) {
        return formatDate("yyyy-MM-dd", date);
    }

    /** Dias de calendario de b ate a (a - b), sem considerar as horas */
    public static long diffDay(Calendar a, Calendar b) {
        return toEpochDay(a) - toEpochDay(b);
    }

    private static long toEpochDay(Calendar date) {
        return java.time.LocalDate.of(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH)).toEpochDay();
    }

    /** Os 12 meses: valor 0 a 11, rotulo com o nome em portugues */
    public static List<SelectItem> getMonths() {
        List<SelectItem> result = new ArrayList<SelectItem>(12);
        String[] names = new DateFormatSymbols(LOCALE).getMonths();
        for (int i = 0; i < 12; i++)
            result.add(new SelectItem(i, names[i].substring(0, 1).toUpperCase() + names[i].substring(1)));
        return result;
    }
}

/*
 * Checks the UserSessionBean stored in the HTTP session before a request goes on. The browser is
 * sent to the login view when there is no session, no bean, or a bean that is not logged in. It is
 * also sent there when the session user's text equals UtilsSecurity.getApplicationUserWeb(). Every
 * other request continues down the filter chain.
 */
package br.com.ixrenix.framework.view.jsf.util;

import br.com.ixrenix.framework.view.jsf.bean.UserSessionBean;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/** As paginas protegidas (web.xml) pedem um usuario logado; sem ele, vai para a pagina de login */
public class LoginFilter implements Filter {

    public void init(FilterConfig config) {
    }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        HttpServletRequest httpRequest = (HttpServletRequest) request;
        // Passing false avoids creating a session for an anonymous visitor only to check it.
        HttpSession session = httpRequest.getSession(false);
        // The bean is read under the attribute name userSessionBean, so it must be stored under
        // that exact name.
        UserSessionBean bean = session == null ? null : (UserSessionBean) session.getAttribute("userSessionBean");
        if (bean == null || !bean.isLogged() || bean.getUserSession().toString().equals(br.com.ixrenix.framework.security.services.UtilsSecurity.getApplicationUserWeb()))
            ((HttpServletResponse) response).sendRedirect(httpRequest.getContextPath() + UserSessionBean.FACES_VIEW_LOGIN + ".xhtml");
        else
            chain.doFilter(request, response);
    }

    public void destroy() {
    }
}
